package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dorvetor.photoframe.ui.customview.share.ShareLibView;

import kotlin.Unit;

/**
 * Saves a picture into the app's image folder (BitmapSaver) off the main thread, finishes it as
 * today's editors do (ShareLibView.finishSavedImage) and hands its final path, or null when it
 * could not be written, to the listener on the main thread.
 */
public class SaveImageTask extends AsyncTask<Void, Void, String> {

    public interface SaveListener {
        void onSaved(String path);
    }

    private final Context context;
    private final Bitmap bitmap;
    private final SaveListener listener;

    public SaveImageTask(Context context, Bitmap bitmap, SaveListener listener) {
        this.context = context.getApplicationContext();
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        String[] saved = new String[1];
        BitmapSaver.save(context, bitmap, (path, error) -> {
            saved[0] = path;
            return Unit.INSTANCE;
        });
        return saved[0] == null ? null : ShareLibView.finishSavedImage(context, saved[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        listener.onSaved(path);
    }
}
