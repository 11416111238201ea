// Stand-in for me.dm7.barcodescanner.zbar.BarcodeFormat (dm7 barcodescanner, zbar module; not
// served): a ZBar symbol type with its numeric id and its name.
package me.dm7.barcodescanner.zbar;

public class BarcodeFormat {

    private final int id;
    private final String name;

    public BarcodeFormat(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
