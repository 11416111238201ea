/*
 * Shows the twelve month names from string resources as a list in an alert, and reports the tapped
 * month to a MonthSelectListener before closing. Each row is drawn in black text with a font
 * loaded through FontLoader. The selection reaches the caller only through the listener callback,
 * which runs after showMonts has returned.
 */
package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zaldalor.quesada.R;

import java.util.ArrayList;
import java.util.List;

import font.FontLoader;
import app.month.MonthSelectListener;

public class MonthPickerDialog extends ContextWrapper {

    Context context;
    int selectedMonth = -1;
    MonthSelectListener monthListener;

    public MonthPickerDialog(Context context, MonthSelectListener listener) {
        super(context);
        this.context = context;
        this.monthListener = listener;
    }


    public int showMonts() {

        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.select)).create();

        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_show_months, null);

        ListView monthList = view.findViewById(R.id.list_choose_date_month);

        // Months are added in calendar order, so a list position equals the month index: January
        // is 0 and December is 11.
        List<String> months = new ArrayList<>();

        months.add(getResources().getString(R.string.January));
        months.add(getResources().getString(R.string.February));
        months.add(getResources().getString(R.string.March));
        months.add(getResources().getString(R.string.April));
        months.add(getResources().getString(R.string.May));
        months.add(getResources().getString(R.string.June));
        months.add(getResources().getString(R.string.July));
        months.add(getResources().getString(R.string.August));
        months.add(getResources().getString(R.string.September));
        months.add(getResources().getString(R.string.October));
        months.add(getResources().getString(R.string.November));
        months.add(getResources().getString(R.string.December));


        monthList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, months) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the default row view and only restyles its text1 TextView.
                View view = super.getView(position, convertView, parent);
                TextView textView = view.findViewById(android.R.id.text1);

                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setTypeface(FontLoader.getFont(context, R.font.proximanova_regular));

                return view;
            }
        });

        dialog.setView(view);
        monthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = parent.getItemAtPosition(position).toString();
                // The callback gets the zero-based position and the displayed name; tapping the
                // third row sends 2 and the March string.
                monthListener.getMonth(position,s);
                dialog.dismiss();
            }
        });

        dialog.show();

        return selectedMonth;
    }
}
