/*
 * Lists languages in a picker dialog. onCreateViewHolder gives each row a click handler that, at
 * tap time, looks up the tapped language, writes its name into the text field passed in, dismisses
 * the dialog and then reports the position to the selection listener. onBindViewHolder only fills
 * the name and tags the row with its Language.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.profile.Language;
import com.zaldalor.quesada.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    LayoutInflater inflater;
    private List<Language> profiles;
    private AlertDialog dialog;
    private TextView selectedLanguageView;
      /**
       * Receives only the position, so the caller must resolve it against the same list it passed
       * in.
       */
      LanguageSelectionListener selectionListener;

    public interface LanguageSelectionListener {
        void setSelectedlanguage(int position);
    }

    /**
     * The EditText is kept as a plain TextView; only setText is used on it.
     */
    public  LanguageAdapter(Context context, List<Language> profiles, LanguageSelectionListener selectionListener, AlertDialog dialog, EditText selectedLanguageView) {
        this.profiles = profiles;
        this.inflater = LayoutInflater.from(context);
        this.dialog = dialog;
        this.selectedLanguageView = selectedLanguageView;
        this.selectionListener = selectionListener;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recyclerview_feedback_store, parent, false);
        // The position comes from getAdapterPosition at click time, not bind time, so it stays
        // correct after rows move. The text field is filled before the dialog closes and the
        // listener is called last.
        LanguageViewHolder languageViewHolder= new LanguageViewHolder(view, new LanguageClickListener(){
            @Override
            public void languageItemClicked(View v, int position) {
                Language lLanguage = profiles.get(position);
                selectedLanguageView.setText( lLanguage.getLanguage_name());
                dialog.dismiss();
               selectionListener.setSelectedlanguage(position);
            }
        });
        return languageViewHolder;
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        Language language = profiles.get(position);
        holder.nameView.setText(language.getLanguage_name());
        // The tag holds the bound Language; nothing in this adapter reads it back.
        holder.itemView.setTag(language);
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    interface LanguageClickListener{
        void languageItemClicked(View vi, int position);
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
            public LanguageViewHolder(View v, final LanguageClickListener listener) {
                super(v);
                nameView = (TextView) v.findViewById(R.id.recyclerview_feedback_store_name);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION means the row is no longer tied to an item, for example
                        // while removal is pending, and indexing profiles with it would fail.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        listener.languageItemClicked(v, getAdapterPosition());
                    }
                });
            }
     }
  }
