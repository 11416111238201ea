/*
 * Shows the MenuEntry titles in a RecyclerView, one inflated recyclerview_menu row each, and hands
 * the tapped entry to the MenuView given at construction. The adapter reads the list it was given,
 * so changes to that list show only after the adapter is notified.
 */
package menulist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldalor.quesada.R;

import java.util.List;

import menucallback.MenuView;
import menuitem.MenuEntry;

/**
 * Side-menu rows. A tap hands the row's MenuEntry to the MenuView.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    private List<MenuEntry> items;
    LayoutInflater inflater;
    MenuView listener;

    public MenuAdapter(Context context, List<MenuEntry> items, MenuView listener) {
        this.items = items;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        holder.nameView.setText(items.get(position).getMenu_name());
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false returns the row itself, which RecyclerView then attaches; passing
        // true would return the parent instead.
        View view = inflater.inflate(R.layout.recyclerview_menu, parent, false);
        return new MenuViewHolder(view);
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.recyclerview_menu_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION while a row is being removed or is not yet
            // laid out, and items.get would throw on that value.
            if (position != RecyclerView.NO_POSITION) {
                listener.onMenuSelected(items.get(position));
            }
        }
    }
}
