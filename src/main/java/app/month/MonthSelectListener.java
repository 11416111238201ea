package app.month;

public interface MonthSelectListener {

    /**
     * Receives the zero-based position (0 for January) and the shown month name.
     */
    void getMonth(int position, String name);
}
