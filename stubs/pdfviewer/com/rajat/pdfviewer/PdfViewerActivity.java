// Replacement for com.rajat.pdfviewer.PdfViewerActivity of the Pdf-Viewer library (no matching
// version is served): a screen that downloads a PDF from a URL with OkHttp into the app's cache
// (under the given directory name), renders its pages with android.graphics.pdf.PdfRenderer and
// shows them one under another in a scroll view. Needs a manifest entry:
//   <activity android:name="com.rajat.pdfviewer.PdfViewerActivity" />
package com.rajat.pdfviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike the library's viewer, which renders pages as they scroll into view, this screen first
 * downloads the whole file. It then renders every page at screen width into memory and shows
 * nothing until all are done, so a long document waits longer and holds all its pages at once.
 */
public class PdfViewerActivity extends Activity {
  private static final String EXTRA_URL = "pdf_file_url";
  private static final String EXTRA_TITLE = "pdf_file_title";
  private static final String EXTRA_DIRECTORY = "pdf_file_directory";
  private static final String EXTRA_ENABLE_DOWNLOAD = "enable_download";

  private FrameLayout root;
  private ProgressBar progress;
  private Thread loader;

  /**
   * The Intent that opens the viewer on url. directory names the folder (inside the app's cache)
   * the file is kept in, "" for the cache itself. enableDownload asks for a button that saves the
   * file elsewhere; every caller passes false and this viewer has no such button.
   */
  public static Intent launchPdfFromUrl(Context context, String url, String title, String directory,
      boolean enableDownload) {
    return new Intent(context, PdfViewerActivity.class)
        .putExtra(EXTRA_URL, url)
        .putExtra(EXTRA_TITLE, title)
        .putExtra(EXTRA_DIRECTORY, directory)
        .putExtra(EXTRA_ENABLE_DOWNLOAD, enableDownload);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String title = getIntent().getStringExtra(EXTRA_TITLE);
    if (title != null) setTitle(title);
    root = new FrameLayout(this);
    progress = new ProgressBar(this);
    root.addView(progress, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    setContentView(root);

    String url = getIntent().getStringExtra(EXTRA_URL);
    String directory = getIntent().getStringExtra(EXTRA_DIRECTORY);
    File dir = directory == null || directory.isEmpty() ? getCacheDir() : new File(getCacheDir(), directory);
    int pageWidth = getResources().getDisplayMetrics().widthPixels;
    loader = new Thread(() -> {
      try {
        File file = download(url, dir);
        List<Bitmap> pages = render(file, pageWidth);
        runOnUiThread(() -> showPages(pages));
      } catch (Exception e) {
        runOnUiThread(() -> showError("Could not open the document"));
      }
    }, "pdf-viewer");
    loader.start();
  }

  @Override
  protected void onDestroy() {
    loader.interrupt();
    super.onDestroy();
  }

  private static File download(String url, File dir) throws IOException {
    if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("no folder " + dir);
    File file = new File(dir, "document.pdf");
    Request request = new Request.Builder().url(url).build();
    try (Response response = new OkHttpClient().newCall(request).execute()) {
      if (!response.isSuccessful() || response.body() == null) {
        throw new IOException("HTTP " + response.code());
      }
      try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
      }
    }
    return file;
  }

  /** Every page as a bitmap pageWidth pixels wide, white behind the page's content. */
  private static List<Bitmap> render(File file, int pageWidth) throws IOException {
    List<Bitmap> pages = new ArrayList<>();
    try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        PdfRenderer renderer = new PdfRenderer(fd)) {
      for (int i = 0; i < renderer.getPageCount() && !Thread.currentThread().isInterrupted(); i++) {
        try (PdfRenderer.Page page = renderer.openPage(i)) {
          int height = Math.max(1, pageWidth * page.getHeight() / page.getWidth());
          Bitmap bitmap = Bitmap.createBitmap(pageWidth, height, Bitmap.Config.ARGB_8888);
          bitmap.eraseColor(Color.WHITE);
          page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
          pages.add(bitmap);
        }
      }
    }
    return pages;
  }

  private void showPages(List<Bitmap> pages) {
    if (isDestroyed()) return;
    LinearLayout column = new LinearLayout(this);
    column.setOrientation(LinearLayout.VERTICAL);
    int gap = Math.round(8 * getResources().getDisplayMetrics().density);
    for (Bitmap bitmap : pages) {
      ImageView image = new ImageView(this);
      image.setAdjustViewBounds(true);
      image.setImageBitmap(bitmap);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.bottomMargin = gap;
      column.addView(image, params);
    }
    ScrollView scroll = new ScrollView(this);
    scroll.setBackgroundColor(Color.LTGRAY);
    scroll.addView(column);
    root.removeView(progress);
    root.addView(scroll, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  private void showError(String message) {
    if (isDestroyed()) return;
    TextView text = new TextView(this);
    text.setText(message);
    text.setGravity(Gravity.CENTER);
    root.removeView(progress);
    root.addView(text, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }
}
