// Stand-in for the BigImageViewPager library (cc.shinichi.library): the full-screen preview of one image
// (Glide), with a close button and a download button that saves the image under the pictures folder.
package cc.shinichi.library;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows one image, loaded by Glide into a plain ImageView scaled to fit, which closes on a tap; in
 * this stub there is no paging and no zoom, unlike the library's preview screen, which pages
 * through a list of images and lets them be zoomed.
 */
public class ImagePreviewActivity extends Activity {

    static final String EXTRA_IMAGE = "image";
    static final String EXTRA_CLOSE = "showClose";
    static final String EXTRA_DOWN = "showDown";
    private static final String ASSET = "/android_asset/";
    private String image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        image = getIntent().getStringExtra(EXTRA_IMAGE);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (getIntent().getBooleanExtra(EXTRA_CLOSE, false)) {
            root.addView(button("关闭", v -> finish()), params(Gravity.TOP | Gravity.END));
        }
        if (getIntent().getBooleanExtra(EXTRA_DOWN, false)) {
            root.addView(button("下载", v -> download()), params(Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);
        Glide.with(this).load(image).into(imageView);
    }

    private Button button(String text, android.view.View.OnClickListener click) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#99000000"));
        button.setOnClickListener(click);
        return button;
    }

    private FrameLayout.LayoutParams params(int gravity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin * 2, margin, margin * 2);
        return params;
    }

    /**
     * A local file or an app asset (file:///android_asset/...) is copied at once; a web image is
     * fetched through Glide's cache on a worker thread.
     */
    private void download() {
        if (image == null) return;
        File local = new File(image);
        String path = Uri.parse(image).getPath();
        if (local.isFile() || path != null && path.startsWith(ASSET)) {
            saved(save(local));
            return;
        }
        new Thread(() -> {
            File target = null;
            try {
                target = save(Glide.with(getApplicationContext()).asFile().load(image).submit().get());
            } catch (Exception e) {
                e.printStackTrace();
            }
            File result = target;
            runOnUiThread(() -> saved(result));
        }).start();
    }

    private File save(File source) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String name = Uri.parse(image).getLastPathSegment();
        if (name == null || name.isEmpty()) name = String.valueOf(System.currentTimeMillis());
        if (!name.contains(".")) name += ".jpg";
        File target = new File(dir, name);
        if (target.equals(source)) return target;
        try {
            dir.mkdirs();
            try (InputStream in = source.isFile() ? new FileInputStream(source)
                    : getAssets().open(Uri.parse(image).getPath().substring(ASSET.length()));
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void saved(File target) {
        if (target == null) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaScannerConnection.scanFile(this, new String[]{target.getAbsolutePath()}, null, null);
        Toast.makeText(this, "已保存到 " + target.getAbsolutePath(), Toast.LENGTH_SHORT).show();
    }
}
