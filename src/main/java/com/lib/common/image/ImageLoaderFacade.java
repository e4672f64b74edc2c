/*
 * Lazily created singleton that forwards image loads to a replaceable GlideImageLoader and adds an
 * RxJava Observable variant. loadAsync wraps the request in an ImageSubscriber, whose
 * ImageViewTarget shows the bitmap in the view, emits it once and completes, or signals an error
 * when Glide reports failure. The emitter is stored only at subscription, and the load starts then
 * on the main thread, so nothing loads until the Observable is subscribed.
 */
package com.lib.common.image;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ImageLoaderFacade {
    private GlideImageLoader loader;

    public Observable<Bitmap> loadAsync(Context context, String url, RequestOptions options, ImageView view) {
        // Glide requires into to run on the main thread, so the subscription, and with it the
        // load, is moved there.
        return Observable.create(new ImageSubscriber(context, url, options, view))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call and makes that creation
     * thread-safe without explicit locking.
     */
    private static class SingletonHolder {
        private static final ImageLoaderFacade INSTANCE = new ImageLoaderFacade();
    }

    private ImageLoaderFacade() {
        setLoader(new GlideImageLoader());
    }

    public static ImageLoaderFacade getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Replaces the delegate for every later call on the shared instance, including Observable
     * loads, which read this field at subscription time.
     */
    public void setLoader(GlideImageLoader loader) {
        this.loader = loader;
    }

    public void load(Context context, String url, RequestOptions options, ImageView view) {
        loader.load2(context, url, options, view);
    }

    public void loadInto(Context context, String url, RequestOptions options, Target<Bitmap> target) {
        loader.loadInto(context, url, options, target);
    }

    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    class ImageSubscriber implements ObservableOnSubscribe<Bitmap> {
        private Context context;
        private String url;
        private RequestOptions options;
        ImageViewTarget<Bitmap> target;
        ObservableEmitter<Bitmap> emitter;

        public ImageSubscriber(Context context, String url, RequestOptions options, ImageView view) {
            this.context = context;
            this.url = url;
            this.options = options;
            target = new ImageViewTarget<Bitmap>(view) {
                @Override
                protected void setResource(@Nullable Bitmap resource) {
                    // Skips callbacks that arrive before subscription or after disposal, so
                    // nothing is emitted to a stream that is no longer listening.
                    if (emitter == null) return;
                    if (emitter.isDisposed()) return;
                    // A null resource is ignored and the stream stays open without emitting.
                    if (resource != null) {
                        view.setImageBitmap(resource);
                        emitter.onNext(resource);
                        emitter.onComplete();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (emitter == null) return;
                    if (emitter.isDisposed()) return;
                    // Every load failure surfaces as a NetworkErrorException, whatever Glide's
                    // actual cause was.
                    emitter.onError(new NetworkErrorException());
                }
            };
        }

        @Override
        public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
            // The emitter must be set before loadInto, because a load served from the memory cache
            // can call setResource synchronously.
            this.emitter = emitter;
            loader.loadInto(context, url, options, target);
        }
    }
}
