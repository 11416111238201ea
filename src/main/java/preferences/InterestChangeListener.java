package preferences;

public interface InterestChangeListener {
    /**
     * Called whenever a switch in the list is toggled.
     */
    void onChange();
}
