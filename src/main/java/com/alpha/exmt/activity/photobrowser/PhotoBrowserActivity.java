/*
 * Shows a full-screen, portrait pager of images whose URLs come from the launching intent,
 * starting at the page whose URL matches the given current URL. It draws a centered overlay that
 * shows a spinning loading icon or an error image, and it has close and save-to-storage buttons.
 * The pager adapter loads each page with Glide and records finished pages in loadedPositions.
 * onPageSelected reads loadedPositions to decide whether to show or hide the spinner. currentIndex
 * and currentPhotoView are shared by the adapter callbacks, the page listener and saveImage.
 */
package com.alpha.exmt.activity.photobrowser;

import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.alpha.exmt.Base.BaseStoragePermissionActivity;
import com.alpha.exmt.R;
import com.bm.library.PhotoView;

import app.image.browse.ImageSaver;
import app.common.generic.ResultCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PhotoBrowserActivity extends BaseStoragePermissionActivity implements View.OnClickListener {

    /**
     * Single centered overlay used both for the rotating loading icon and for the error image; it
     * is hidden once the visible page has its image.
     */
    public ImageView centerImageView;
    /**
     * Created lazily by showLoading and reused for every later spin; cancelAnimations stops it but
     * does not discard it.
     */
    public ObjectAnimator rotateAnimator;
    public ImageView crossView;
    public ViewPager pager;
    public TextView photoOrderText;
    public TextView saveText;
    /**
     * Replaced in initContent by the intent extra "curImageUrl", which may set it to null.
     */
    public String currentImageUrl = "";
    public String[] imageUrls = new String[0];
    /**
     * Position of the visible page. It is -1 until initContent picks the start page and then
     * follows each page selection. Load callbacks compare against it so that only the visible page
     * changes the overlay.
     */
    public int currentIndex = -1;
    /**
     * One slot per URL. A slot holds its own position once that page has loaded and -1 otherwise,
     * so slot i equals i exactly when page i is loaded; for example, after page 2 loads,
     * loadedPositions[2] is 2.
     */
    public int[] loadedPositions = null;
    /**
     * Front page view, as reported by the adapter's setPrimaryItem; saveImage takes its drawable
     * from here.
     */
    public View currentPhotoView;


    @Override
    public void initActivity() {
        super.initActivity();
        setupWindow();
    }

    /**
     * Linear search for the first entry equal to currentImageUrl. With duplicate URLs the earliest
     * one wins, and a null array, a null URL or no match gives -1.
     */
    private int indexOfCurrentUrl() {
        if (imageUrls != null && currentImageUrl != null) {
            for (int i = 0; i < imageUrls.length; i++) {
                if (currentImageUrl.equals(imageUrls[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * If either intent extra is missing, this returns right after setContentView, so the pager,
     * the text views and loadedPositions are never set up.
     */
    private void initContent() {
        setContentView(R.layout.activity_photo_browser);
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        currentImageUrl = getIntent().getStringExtra("curImageUrl");
        if (imageUrls == null) {
            return;
        }
        if (currentImageUrl == null) {
            return;
        }
        // Sized to the URL count and filled with -1 so that no page counts as loaded yet.
        loadedPositions = new int[imageUrls.length];
        resetLoadedPositions();
        photoOrderText = findViewById(R.id.photoOrderTv);
        saveText = findViewById(R.id.saveTv);
        saveText.setOnClickListener(this);
        centerImageView = findViewById(R.id.centerIv);
        crossView = findViewById(R.id.crossIv);
        crossView.setOnClickListener(this);
        pager = findViewById(R.id.pager);
        //设置图片间的间距
        int pager_margin = (int) (getResources().getDisplayMetrics().density * 15);
        pager.setPageMargin(pager_margin);
        pager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // ViewPager calls this with the view now in front, so currentPhotoView follows
                // swipes.
                currentPhotoView = (View) object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Clearing the slot makes a page that is rebuilt later show the spinner again when
                // selected, until its new load finishes.
                markUnloaded(position);
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Null or empty URLs get no view and no load request.
                if (imageUrls[position] == null || "".equals(imageUrls[position])) {
                    return null;
                }
                final PhotoView photoView = new PhotoView(PhotoBrowserActivity.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Integer.MIN_VALUE for both sides is Glide's original-size marker, so the full
                // bitmap is decoded and PhotoView can zoom into it; each page's callbacks capture
                // that page's position.
                Glide.with(PhotoBrowserActivity.this)
                        .load(imageUrls[position])
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .fitCenter()
                        .dontAnimate()
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // The pager also builds neighbouring pages off screen, so only the
                                // current page may hide the spinner and show the error.
                                if (position == currentIndex) {
                                    hideCenterImage();
                                    showLoadError();
                                }
                                // Returning false lets Glide still apply its own failure handling
                                // to the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // This marks every page that loads, including off-screen
                                // neighbours, so swiping to a preloaded page hides the spinner at
                                // once in onPageSelected.
                                markLoaded(position);
                                if (position == currentIndex) {
                                    hideCenterImage();
                                }
                                return false;
                            }
                        })
                        .into(photoView);

                container.addView(photoView);
                return photoView;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return imageUrls.length;
            }
        });
        // Falls back to the first page when the start URL is not in the list; for example, URLs
        // [a, b, c] with current URL b give index 1 and the label "2/3".
        currentIndex = indexOfCurrentUrl() == -1 ? 0 : indexOfCurrentUrl();
        pager.setCurrentItem(currentIndex);
        pager.setTag(currentIndex);
        // Shows the spinner for the start page; that page's onResourceReady hides it once the
        // image arrives.
        if (loadedPositions[currentIndex] != currentIndex) {
            showLoading();
        }
        photoOrderText.setText((currentIndex + 1) + "/" + imageUrls.length);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A neighbour whose image already arrived skips the spinner. Any other page shows
                // the spinner until its own onResourceReady, which will then match currentIndex.
                if (loadedPositions[position] != position) {
                    showLoading();
                } else {
                    hideCenterImage();
                }

                // Updated after the overlay choice, so load callbacks that arrive later compare
                // against the new page.
                currentIndex = position;
                photoOrderText.setText((position + 1) + "/" + imageUrls.length);
                pager.setTag(position);
            }
        });
    }

    private void resetLoadedPositions() {
        for (int i = 0; i < loadedPositions.length; i++) {
            loadedPositions[i] = -1;
        }
    }

    private void markLoaded(int position) {
        loadedPositions[position] = position;
    }

    private void markUnloaded(int position) {
        loadedPositions[position] = -1;
    }

    /**
     * Both targets are null-checked, so this can run from onDestroy even when initContent returned
     * early.
     */
    private void cancelAnimations() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (centerImageView != null && centerImageView.getAnimation() != null) {
            centerImageView.getAnimation().cancel();
        }
    }

    private void hideCenterImage() {
        cancelAnimations();
        centerImageView.setVisibility(View.GONE);
    }

    private void showLoadError() {
        // Stops the spinner before swapping in the error image so the error image does not keep
        // rotating.
        centerImageView.setVisibility(View.VISIBLE);
        cancelAnimations();
        centerImageView.setImageResource(R.mipmap.load_error2);
    }

    /**
     * The icon is set on every call, because showLoadError may have replaced it with the error
     * image.
     */
    private void showLoading() {
        centerImageView.setVisibility(View.VISIBLE);
        centerImageView.setImageResource(R.mipmap.icon_loading);

        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(centerImageView, "rotation", 0f, 360f);
            rotateAnimator.setDuration(2000);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            // On API 18 and above, setAutoCancel makes starting another animator on the same
            // target and property cancel this one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                rotateAnimator.setAutoCancel(true);
            }
        }
        rotateAnimator.start();
    }

    /**
     * The title feature and fullscreen flags are applied before initContent calls setContentView,
     * because requestWindowFeature must come before content is set.
     */
    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initContent();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crossIv:
                finish();
                break;
            case R.id.saveTv:
                saveImage();
                break;
        }
    }

    private void saveImage() {
        // Without storage permission it requests permission and, on success, calls itself again so
        // the save continues after the grant.
        if (!permissionGranted) {
            requestStoragePermission(new ResultCallback() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    saveImage();
                }
            });
            return;
        }
        // Takes the page currently in front as reported by setPrimaryItem; without one there is
        // nothing to save.
        PhotoView photView = (PhotoView) currentPhotoView;
        if (photView == null) {
            return;
        }
        GlideBitmapDrawable glideDrawable = null;
        // Any drawable that is not a GlideBitmapDrawable leaves glideDrawable null, and nothing is saved.
        try {
            glideDrawable = (GlideBitmapDrawable) photView.getDrawable();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (glideDrawable == null) {
            return;
        }
        Bitmap bitmap = glideDrawable.getBitmap();
        if (bitmap == null) {
            return;
        }
        // The save callbacks post their toasts with runOnUiThread, so the callbacks work from
        // whatever thread ImageSaver uses.
        ImageSaver.saveBitmap(PhotoBrowserActivity.this, bitmap, new ImageSaver.ImageSaveCallback() {
            @Override
            public void onSaveSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), R.string.save_success, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSaveFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), R.string.save_fail, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the spinner and drops the page views and pager reference before the base class
        // teardown.
        cancelAnimations();
        currentPhotoView = null;
        if (pager != null) {
            pager.removeAllViews();
            pager = null;
        }
        super.onDestroy();
    }

}
