// Stand-in for the Gionee ROM framework interface android.app.filecrypt.zyt.callback.ProgressListener
// (file encryption service of the private space). Only the callbacks the app implements; on a ROM
// that has the framework, its own class is the one loaded.
package android.app.filecrypt.zyt.callback;

public interface ProgressListener {

    void onStart(String srcPath, String dstPath, boolean isEncrypt, Object extra);

    void onProgress(String srcPath, String dstPath, boolean isEncrypt, long total, long current, Object extra);

    void onCompleted(String srcPath, String dstPath, boolean isEncrypt, Object extra);

    void onError(String srcPath, String dstPath, boolean isEncrypt, int errType, String errMessage, Object extra);
}
