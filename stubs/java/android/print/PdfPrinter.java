// Stand-in for the app's PDF printer, which sits in package android.print (the layout and write
// callbacks of PrintDocumentAdapter can only be made there) and is not in the tree: it runs a print
// adapter (a WebView's) into a PDF file and hands the file on, or null when it failed.
package android.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.File;

public class PdfPrinter {

    /** Told the PDF that was written, or null. */
    public interface OnPdfPrintedListener {
        void onPdfPrinted(File file);
    }

    private final PrintAttributes attributes;
    private final OnPdfPrintedListener callback;

    public PdfPrinter(PrintAttributes attributes, OnPdfPrintedListener callback) {
        this.attributes = attributes;
        this.callback = callback;
    }

    public void generatePdf(final PrintDocumentAdapter adapter, File directory, String fileName) {
        final File file = new File(directory, fileName);
        adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final ParcelFileDescriptor output;
                try {
                    file.getParentFile().mkdirs();
                    output = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
                } catch (Exception e) {
                    callback.onPdfPrinted(null);
                    return;
                }
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                close(output);
                                callback.onPdfPrinted(pages.length > 0 ? file : null);
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                close(output);
                                callback.onPdfPrinted(null);
                            }
                        });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                callback.onPdfPrinted(null);
            }
        }, null);
    }

    private static void close(ParcelFileDescriptor output) {
        try {
            output.close();
        } catch (Exception ignored) {
        }
    }
}
