// Stand-in for the Yunva voice chat SDK's recorder: there is no microphone, so a recording is an
// AMR file of silence (the header alone) in the given folder.
package com.yunva.video.sdk.media.voice;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioAmrFileRecordService {
    private static final byte[] AMR_HEADER = {'#', '!', 'A', 'M', 'R', '\n'};
    private File file;
    private long start;
    private RecordOnCompleteListener listener;

    public AudioAmrFileRecordService(Context context) {
    }

    public void startRecord(String dir, RecordOnCompleteListener listener, int minDuration, int maxDuration) {
        new File(dir).mkdirs();
        try {
            file = File.createTempFile("voice", ".amr", new File(dir));
        } catch (IOException e) {
            Log.e("Yunva", "can't record in " + dir, e);
            return;
        }
        start = SystemClock.elapsedRealtime();
        this.listener = listener;
        Log.i("Yunva", "recording to " + file);
    }

    public void stopRecord() {
        if (file == null) {
            return;
        }
        File done = file;
        file = null;
        long duration = SystemClock.elapsedRealtime() - start;
        try (FileOutputStream out = new FileOutputStream(done)) {
            out.write(AMR_HEADER);
        } catch (IOException e) {
            Log.e("Yunva", "recording not written", e);
            listener.onComplete(null, duration, null);
            return;
        }
        listener.onComplete(AMR_HEADER.clone(), duration, done.getPath());
    }
}
