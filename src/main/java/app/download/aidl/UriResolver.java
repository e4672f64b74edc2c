/*
 * Maps a file path and extension to a content Uri, without the RemoteException of the binder form.
 */
package app.download.aidl;

import android.net.Uri;

/**
 * Local form of FileProviderAidl: gives the content Uri for a file.
 */
public interface UriResolver {
    Uri resolveUri(String path, String ext);
}
