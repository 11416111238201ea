// Stand-in for me.dm7.barcodescanner.zbar.Result (dm7 barcodescanner, zbar module; not served):
// one read code, its text and its format. Built with the setters, as the library does.
package me.dm7.barcodescanner.zbar;

public class Result {

    private String contents;
    private BarcodeFormat barcodeFormat;

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setBarcodeFormat(BarcodeFormat format) {
        this.barcodeFormat = format;
    }

    public String getContents() {
        return contents;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }
}
