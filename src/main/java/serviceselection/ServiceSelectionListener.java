package serviceselection;

/**
 * Told by ServiceSelectAdapter when a store-service box is ticked or cleared, with the service id.
 */
public interface ServiceSelectionListener {
    void onChecked(String id);

    void onUnChecked(String id);
}
