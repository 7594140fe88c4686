/*
 * Photo capture screen that walks through a list of requested photos one at a time.
 * readLocationExtra builds the items from the intent, and applyCustomParameters picks 4:3 preview
 * and picture sizes. setupCameraButtons shows the start item and, for several items, a popup strip
 * of thumbnails. The shutter stops the orientation and tilt listeners, focuses when it can,
 * captures, and hands the JPEG to TakePhotoTask. onActivityResult for request code 1 moves the
 * temp file into place and either advances to the next item or returns the indices of modified
 * items and finishes.
 */
package com.fr.gather_1.global;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.gather_1.global.prefs.ImageSizeMapper;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.global.util.BitmapUtil;
import com.fr.gather_1.global.util.FileUtils;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoCameraActivity extends ACameraActivity {
    private Button shutterButton;
    private ImageView itemsImage;
    private PopupWindow itemsPopup;
    private ImageView frameImage;
    private RelativeLayout currentTitleLayout;
    private TextView currentTitleText;

    /**
     * Index into items of the item being shot. It also indexes itemViews, which stays in item
     * order whatever the display order.
     */
    int currentIndex;
    HorizontalScrollView itemsScrollView;
    LinearLayout itemsLayout;
    /**
     * Row views in item order: itemViews.get(i) shows items[i] even when the rows are displayed
     * right to left.
     */
    List<ViewGroup> itemViews;
    /**
     * Read by rotateUi when rebuilding the strip; while it is zero, the scroll position is not
     * restored.
     */
    int scrollOffset = 0;

    private int startIndex;
    /**
     * Bitmap of the last capture, used for the thumbnail in onActivityResult. It is recycled and
     * cleared on every request code 1 result, so it must be set before that result arrives.
     */
    Bitmap captureBitmap;
    /**
     * When true (the intent's default), each kept photo also gets a thumbnail written to its
     * outputDir.
     */
    private boolean saveThumbnail;

    private PhotoItem[] items;

    /**
     * Per-item state: its position in items, whether a new photo was kept for it, and the request
     * data it was built from.
     */
    class PhotoItem extends OutputFiles {
        public int index;
        boolean modified = false;
        PhotoInfo itemData;
    }

    /**
     * Request data for one photo, received through the itemArgs intent extra.
     */
    public static class PhotoInfo extends SpeechData {
        public static final Parcelable.Creator<PhotoInfo> CREATOR = new PhotoInfoCreator();

        public String label;
        public String sizeCode;
        public String frameCode;

        /**
         * Fixed UI orientation in degrees for this item, or null to follow the device; null also
         * turns tilt on through isTiltEnabled.
         */
        public Integer rotation;
        public String title;

        /**
         * These fields are written after the superclass's, in this order; PhotoInfoCreator has to
         * read them back in the same order.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(frameCode);
            out.writeValue(rotation);
            out.writeString(title);
            out.writeString(label);
            out.writeString(sizeCode);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_camera;
    }

    /**
     * Shutter focus result. On success the picture is taken; on failure onCaptureFailed restores the
     * listeners and shows the failure message.
     */
    private AutoFocusCallback shutterFocusCallback = (success, camera) -> {
        if (success) {
            focusIndicator.showFocusSucceeded();
            takePicture();
        } else {
            focusIndicator.showFocusFailed();

            onCaptureFailed();
        }
    };

    /**
     * Builds the focusable popup strip with one row per item. Rows are laid out in item order when
     * orientation is under 180, and in reverse otherwise, so the strip reads correctly in the
     * rotated UI; itemViews still ends up in item order. Items whose output file and thumbnail
     * already exist show the thumbnail. Tapping a row selects that item and closes the popup.
     */
    private void buildItemsPopup() {
        View layout = View.inflate(this, R.layout.photo_camera_items_list_view, null);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        itemsPopup = new PopupWindow(layout, width, height, true);
        // A fully transparent background lets the preview show around the rows.
        Drawable drawable = new ColorDrawable(0x00000000);
        itemsPopup.setBackgroundDrawable(drawable);
        itemsPopup.setTouchable(true);
        // Clears the selected look the items button takes when it opens the popup.
        itemsPopup.setOnDismissListener(() -> itemsImage.setSelected(false));

        itemsScrollView = (HorizontalScrollView) layout.findViewById(R.id.scrollItems);
        itemsLayout = (LinearLayout) itemsScrollView.findViewById(R.id.layoutItems);
        itemViews = new ArrayList<ViewGroup>();

        boolean forward = orientation < 180;
        for (int i = 0; i < items.length; i++) {
            LayoutInflater.from(this).inflate(R.layout.photo_camera_items_list_item, itemsLayout);
            // inflate with a root attaches the row and returns the root, so the new row is fetched
            // as the last child.
            ViewGroup itemView = (ViewGroup) itemsLayout.getChildAt(itemsLayout.getChildCount() - 1);
            // Reverse example: with 3 items, i = 0, 1, 2 pick items 2, 1, 0. Each is inserted at
            // the front, so itemViews ends as rows for 0, 1, 2.
            PhotoItem item = items[forward ? i : (items.length - 1) - i];
            itemView.setTag(item);
            if (forward) {
                itemViews.add(itemView);
            } else {
                itemViews.add(0, itemView);
            }
            TextView txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtTitle.setText(item.itemData.label);
            // Counter-rotates the title so it reads upright; orientation 90 gives 270, and 0 gives
            // 0.
            txtTitle.setRotation((360 - orientation) % 360);
            // The thumbnail is decoded from outputDir, where onActivityResult saves it when
            // thumbnails are kept.
            if (item.outputFile.exists() && item.outputDir.exists()) {
                Bitmap thumbnail = BitmapUtil.decodeFile(item.outputDir);
                setItemThumbnail(itemView, thumbnail);
            }
            itemView.setOnClickListener(view -> {
                if (item.index != currentIndex) {
                    selectItem(item.index, true);
                }
                itemsPopup.dismiss();
            });

        }
        // The start item's row is marked selected; currentIndex must already hold a valid index.
        itemViews.get(currentIndex).setSelected(true);

        itemsLayout.getViewTreeObserver().addOnPreDrawListener(new PhotoLayoutPreDrawListener(this));
    }

    /**
     * Shutter handler, ignored unless the preview is running. Orientation and tilt listeners stop
     * so the UI can't turn during capture, and onCaptureFailed restores them on failure. With autofocus
     * the shot is taken only after focus succeeds; otherwise it is taken at once.
     */
    private void onShutterPressed() {
        if (camera == null || !previewing) {
            return;
        }
        unregisterOrientationListener();
        unregisterTiltListener();

        // The progress dialog stays up through focus and capture; onCaptureFailed dismisses it on
        // failure.
        DialogHelper.getInstance().showDialog(PhotoCameraActivity.this, null);
        if (autoFocusSupported) {
            focusAt(shutterFocusCallback, new PhotoCameraCallback(this));

        } else {
            takePicture();
        }
    }

    /**
     * Capture failure path. It hides the progress dialog, shows the failure message for 3000 ms
     * and re-registers the listeners stopped by onShutterPressed.
     */
    final void onCaptureFailed() {
        DialogHelper.getInstance().dismissDialog();
        showMessage(getString(R.string.photo_msg_take_failed), 3000);

        registerOrientationListener(false);
        registerTiltListener();
    }

    /**
     * With a single item the popup, itemViews and itemsScrollView are never built. Code touching
     * them runs only when this is true, or when a later item exists, which implies it.
     */
    private boolean hasMultipleItems() {
        return items.length > 1;
    }


    private void toggleItemsPopup() {
        if (itemsPopup.isShowing()) {
            itemsPopup.dismiss();
        } else {
            itemsPopup.showAsDropDown(itemsImage);
        }
    }

    /**
     * The preview rotation is read at the press so the saved photo matches the screen then. No raw
     * callback is requested; only the JPEG callback handles data. Empty data goes to
     * onCaptureFailed; otherwise TakePhotoTask runs on the thread pool.
     */
    private void takePicture() {
        final int degrees = getPreviewRotation();
        camera.takePicture(() -> {}, null, (data, camera) -> {
            if (data == null || data.length == 0) {
                onCaptureFailed();
                return;
            }
            new TakePhotoTask(PhotoCameraActivity.this, data, degrees)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });
    }

    /**
     * Sizes the frame overlay to the preview surface, wires the shutter and shows the current item
     * without animation. The items button opens the popup only when there are several items;
     * otherwise it is hidden.
     */
    @Override
    protected void setupCameraButtons() {
        super.setupCameraButtons();

        frameImage.getLayoutParams().width = surfaceWidth;
        frameImage.getLayoutParams().height = surfaceHeight;

        shutterButton.setOnClickListener(v -> onShutterPressed());
        showItem(currentIndex, false);

        if (hasMultipleItems()) {
            buildItemsPopup();

            itemsImage.setOnClickListener(v -> {
                itemsImage.setSelected(true);
                toggleItemsPopup();
            });
        } else {
            itemsImage.setVisibility(View.GONE);
        }
    }

    /**
     * Forces a 3:4 portrait surface from the measured width, e.g. 1080 wide gives 1440 high. The
     * focus area size is set to 180.
     */
    @Override
    protected void readSurfaceSize() {
        super.readSurfaceSize();

        surfaceHeight = (surfaceWidth * 4) / 3;
        focusAreaSize = 180;
    }

    @Override
    protected boolean isSpeechEnabled() {
        return settings.isPhotoTtsEnabled();
    }

    @Override
    protected void onTtsToggled(boolean enabled) {
        settings.setPhotoTtsEnabled(enabled);
    }

    @Override
    protected boolean isTtsSupported() {
        return false;
    }

    /**
     * Keeps only off, on, auto and torch, in that fixed order. Off is always listed even if the
     * camera didn't report it, and any other mode is dropped.
     */
    @Override
    protected ArrayList<String> filterFlashModes(List<String> flashModes) {
        ArrayList<String> allModes = new ArrayList<String>();
        allModes.add(Parameters.FLASH_MODE_OFF);
        if (flashModes.contains(Parameters.FLASH_MODE_ON)) {
            allModes.add(Parameters.FLASH_MODE_ON);
        }
        if (flashModes.contains(Parameters.FLASH_MODE_AUTO)) {
            allModes.add(Parameters.FLASH_MODE_AUTO);
        }
        if (flashModes.contains(Parameters.FLASH_MODE_TORCH)) {
            allModes.add(Parameters.FLASH_MODE_TORCH);
        }
        return allModes;
    }

    @Override
    protected boolean isTiltEnabled() {
        PhotoItem files = getOutputFiles();
        // no fixed rotation for the current item
        return files.itemData.rotation == null;
    }

    /**
     * Collects the indices of items that got a new photo. A result is set only when at least one
     * changed, so leaving with none keeps the current result. E.g. keeping photos for items 0 and
     * 2 returns modified = [0, 2] along with the location.
     */
    @Override
    protected void onLeavePage() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (PhotoItem item : items) {
            if (item.modified) {
                list.add(item.index);
            }
        }
        if (list.size() > 0) {
            Intent data = new Intent();
            data.putIntegerArrayListExtra("modified", list);
            data.putExtra("location", location);
            setResult(RESULT_OK, data);
        }
    }

    @Override
    protected View[] getRotatableViews() {
        return new View[] {shutterButton, itemsImage};
    }

    @Override
    protected void findViews() {
        super.findViews();

        shutterButton = (Button) findViewById(R.id.btnShutter);
        itemsImage = (ImageView) findViewById(R.id.imgItems);
        frameImage = (ImageView) findViewById(R.id.imgFrame);
        currentTitleLayout = (RelativeLayout) findViewById(R.id.layoutCurrentTitle);
        currentTitleText = (TextView) findViewById(R.id.txtCurrentTitle);
    }

    /**
     * Wraps each Parcelable in itemArgs as a PhotoItem whose index equals its array position, and
     * lets the superclass prepare its files. The start index defaults to 0, and thumbnails are
     * saved unless the intent turns them off.
     */
    @Override
    protected void readLocationExtra() {
        super.readLocationExtra();

        Intent intent = getIntent();
        Parcelable[] objects = intent.getParcelableArrayExtra("itemArgs");
        items = new PhotoItem[objects.length];
        for (int i = 0; i < objects.length; i++) {
            PhotoItem item = new PhotoItem();
            items[i] = item;
            item.index = i;
            item.itemData = (PhotoInfo) objects[i];
            super.prepareOutputFiles(item, item.itemData);
        }

        startIndex = intent.getIntExtra("startItemIndex", 0);
        saveThumbnail = intent.getBooleanExtra("saveThumbnail", true);
        currentIndex = startIndex;
    }

    /**
     * Maps a frame code to an overlay drawable. Null is treated as empty, and any unknown code
     * clears and hides the overlay.
     */
    private void showFrameForType(String frameCode) {
        int frameId = 0;
        switch (StringUtils.nullToEmpty(frameCode)) {
        case "00":
            // front of ID card
            frameId = R.drawable.frame_id_card_front;
            break;
        case "01":
            // back of ID card
            frameId = R.drawable.frame_id_card_back;
            break;
        case "10":
            // scene photo
            frameId = R.drawable.frame_scene_photo;
            break;
        case "20":
            // front of bank card
            frameId = R.drawable.frame_bank_card_front;
            break;
        case "21":
            // back of bank card
            frameId = R.drawable.frame_bank_card_back;
            break;
        }
        if (frameId == 0) {
            frameImage.setImageDrawable(null);
            frameImage.setVisibility(View.GONE);
        } else {
            frameImage.setImageResource(frameId);
            frameImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the current item's files, so changing currentIndex changes what callers get here.
     */
    @Override
    protected PhotoItem getOutputFiles() {
        return items[currentIndex];
    }

    /**
     * Tilt is off while switching, because the new item may fix a rotation. showItem runs before
     * currentIndex changes, so inside it getOutputFiles still returns the previous item, which it
     * needs for the frame comparison. Tilt is registered again once currentIndex names the new
     * item.
     */
    private void selectItem(int index, boolean animate) {
        unregisterTiltListener();

        showItem(index, animate);
        itemViews.get(currentIndex).setSelected(false);
        itemViews.get(index).setSelected(true);
        currentIndex = index;

        registerTiltListener();
    }

    /**
     * Handles request code 1 for the current item. A cancel deletes the temp file. OK makes a
     * thumbnail when one is needed, replaces outputFile with tempFile and marks the item modified.
     * After the last item it returns results and finishes; otherwise it shows the thumbnail in the
     * row and moves on. captureBitmap is recycled in every case, including the early return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            try {
                PhotoItem item = getOutputFiles();
                if (resultCode == RESULT_CANCELED) {
                    item.tempFile.delete();

                } else if (resultCode == RESULT_OK) {
                    Bitmap thumbnail = null;
                    // Example: with 3 items and saveThumbnail false, items 0 and 1 get a row
                    // thumbnail. Item 2 skips it because the activity finishes after it.
                    if (saveThumbnail || (hasMultipleItems()
                            && currentIndex < items.length - 1)) {
                        int thumbnailSize = getResources().
                                getDimensionPixelOffset(R.dimen.gather_cust_file_thumbnail_size);
                        thumbnail = BitmapUtil.createThumbnail(captureBitmap, thumbnailSize, true);
                        // Without a thumbnail the capture is dropped and the item stays
                        // unmodified.
                        if (thumbnail == null) {
                            item.tempFile.delete();
                            showMessage(getString(R.string.photo_msg_failed_to_get_thumbnail),
                                    5000);
                            return;
                        }
                        if (saveThumbnail) {
                            FileUtils.saveBitmap(thumbnail, item.outputDir);
                        }
                    }
                    // The old output is removed before the temp file takes its name.
                    item.outputFile.delete();
                    item.tempFile.renameTo(item.outputFile);

                    item.modified = true;
                    if (currentIndex == items.length - 1) {
                        onLeavePage();
                        finish();
                    } else {
                        // thumbnail is non-null here, since this branch implies a later item,
                        // which forced the thumbnail above.
                        setItemThumbnail(itemViews.get(currentIndex), thumbnail);
                        selectItem(currentIndex + 1, true);
                    }
                }

            } finally {
                captureBitmap.recycle();
                captureBitmap = null;
            }
        }
    }

    /**
     * For the preview, sizes are sorted by width and then height, both descending, and the first
     * exact 4:3 one is taken, so the largest 4:3 size wins. For the picture, exact 4:3 sizes are
     * split by a target area: the narrowest at or above it is used, else the widest below it.
     * Either search finding nothing throws CameraInitException. Only items[0]'s size code sets the
     * target for all items.
     */
    @Override
    protected void applyCustomParameters(Parameters parameters) throws CameraInitException {
        List<Size> previewSizes = parameters.getSupportedPreviewSizes();
        // find the largest preview size with a 4:3 ratio
        Size previewSize = null;
        if (previewSizes != null && previewSizes.size() > 0) {
            Collections.sort(previewSizes, new Comparator<Size>() {

                @Override
                public int compare(Size o1, Size o2) {
                    int diff = o1.width - o2.width;
                    if (diff != 0) {
                        return -diff;
                    }
                    return o2.height - o1.height;
                }
            });
            for (Size size : previewSizes) {
                // Compares height/3 with width/4 as floats, so only exact ratios match: 640x480
                // gives 160 on both sides, while 1280x720 gives 240 against 320.
                if (((float) size.height / 3) == ((float) size.width / 4)) {
                    previewSize = size;
                    break;
                }
            }
        }
        if (previewSize == null) {
            throw new CameraInitException(getString(R.string.comm_msg_camera_init_failed));
        }

        AppLog.logDebug("previewSize: " + (previewSize.width) + "," + previewSize.height);
        parameters.setPreviewSize(previewSize.width, previewSize.height);

        List<Size> pictureSizes = parameters.getSupportedPictureSizes();
        Size pictureSize = null;
        int pictureWidthHeight = ImageSizeMapper.sizeForCode(items[0].itemData.sizeCode);
        // Target area is 4n by 3n, i.e. 12n²; if sizeForCode returns 400, it is 1,920,000, so
        // 1600x1200 joins candidates2 and 1280x960 joins candidates1.
        int threashold = pictureWidthHeight * 3 * pictureWidthHeight * 4;
        if (pictureSizes != null && pictureSizes.size() > 0) {
            List<Size> candidates1 = new ArrayList<Size>();
            List<Size> candidates2 = new ArrayList<Size>();
            for (Size size : pictureSizes) {
                if (((float) size.height / 3) == ((float) size.width / 4)) {
                    if (size.width * size.height >= threashold) {
                        candidates2.add(size);
                    } else {
                        candidates1.add(size);
                    }
                }
            }
            if (candidates2.size() > 0) {
                Collections.sort(candidates2, new Comparator<Size>() {

                    @Override
                    public int compare(Size o1, Size o2) {
                        return o1.width - o2.width;
                    }
                });
                // use the smallest size not below the requested size
                pictureSize = candidates2.get(0);

            } else if (candidates1.size() > 0) {
                // otherwise use the largest of the smaller sizes
                Collections.sort(candidates1, new Comparator<Size>() {

                    @Override
                    public int compare(Size o1, Size o2) {
                        return o2.width - o1.width;
                    }
                });
                pictureSize = candidates1.get(0);
            }
        }
        if (pictureSize == null) {
            throw new CameraInitException(getString(R.string.comm_msg_camera_init_failed));
        }

        AppLog.logDebug("pictureSize: " + (pictureSize.width) + "," + pictureSize.height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);
        // don't need thumbnail in exif of jpeg
        parameters.setJpegThumbnailSize(0, 0);
    }

    /**
     * Updates the UI for items[index]. It hides any visible hint, rotates to the item's fixed
     * rotation when that differs, and shows or hides the title. It then refreshes the frame and
     * shows the item's hint text. Before creation the frame is always set; afterwards it is set
     * only when the code differs from the previous item's.
     */
    private void showItem(int index, boolean animate) {
        if (takeHintLayout.getVisibility() == View.VISIBLE) {
            takeHintLayout.setVisibility(View.GONE);
        }

        final PhotoItem item = items[index];
        Integer itemRotation = item.itemData.rotation;
        // orientation is updated only after rotateUi, so rotateUi receives both the old and the
        // new angle.
        if (itemRotation != null && itemRotation != orientation) {
            rotateUi(orientation, itemRotation, animate);
            orientation = itemRotation;
        }

        String title = item.itemData.title;
        if (!TextUtils.isEmpty(title)) {
            currentTitleText.setText(getString(R.string.camera_common_txt_current_item_title, title));
            currentTitleLayout.setVisibility(View.VISIBLE);
        } else {
            currentTitleLayout.setVisibility(View.GONE);
        }

        if (!created) {
            showFrameForType(item.itemData.frameCode);
        } else if (!TextUtils.equals(getOutputFiles().itemData.frameCode,
                    item.itemData.frameCode)) {
            showFrameForType(item.itemData.frameCode);
        }
        showTakeHint(item.itemData.text);
    }

    /**
     * Angles above 180 become negative, e.g. 270 becomes -90, so rotation is 90 for 270, -90 for
     * 90, 0 for 0 and -180 for 180.
     */
    @Override
    protected void rotateUi(int oldDegrees, int newDegrees, boolean firstTime) {
        super.rotateUi(oldDegrees, newDegrees, firstTime);
        newDegrees = newDegrees > 180 ? newDegrees - 360 : newDegrees;
        final float rotation = -newDegrees;

        currentTitleLayout.setRotation(rotation);
        // Only rotation 90 shifts the title: across by the surface width and down by half of
        // height minus width, e.g. 1080x1440 gives 1080 and 180.
        if (rotation == 90) {
            currentTitleLayout.setTranslationX(surfaceWidth);
            currentTitleLayout.setTranslationY(((float)surfaceHeight - surfaceWidth) * 0.5f);
        } else {
            currentTitleLayout.setTranslationX(0);
            currentTitleLayout.setTranslationY(0);
        }

        // relayout thumbnails layout
        if (hasMultipleItems() && created) {
            // Rows are re-added in reverse for negative angles, matching the order chosen in
            // buildItemsPopup.
            int oldScrollX = itemsScrollView.getScrollX();
            itemsLayout.removeAllViews();
            int count = itemViews.size();
            boolean forward = newDegrees >= 0;
            for (int i = 0; i < count; i++) {
                ViewGroup itemView = itemViews.get(forward ? i : (count - 1 - i));
                itemsLayout.addView(itemView);
                ImageView imgThumbnail = (ImageView) itemView.findViewById(R.id.imgThumbnail);
                // Thumbnails turn 90 when rotation is 90 and -90 in every other case.
                BitmapUtil.rotateImageView(imgThumbnail, rotation == 90 ? 90 : -90);

                TextView txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
                txtTitle.setRotation(rotation);
            }
            if (scrollOffset > 0) {
                itemsScrollView.setScrollX(scrollOffset - oldScrollX);
            }
        }
    }

    /**
     * A null thumbnail leaves the row unchanged. The image is counter-rotated like the titles,
     * e.g. orientation 90 turns it by 270. The title gets a background and white text so it reads
     * over the image.
     */
    private void setItemThumbnail(ViewGroup itemView, Bitmap thumbnail) {
        if (thumbnail == null) {
            return;
        }
        ImageView imgThumbnail = (ImageView) itemView.findViewById(R.id.imgThumbnail);
        int rotation = (360 - orientation) % 360;
        imgThumbnail.setImageBitmap(BitmapUtil.rotateBitmap(thumbnail, rotation));
        imgThumbnail.setVisibility(View.VISIBLE);

        TextView txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
        txtTitle.setBackgroundResource(R.drawable.camera_item_title_bg);
        txtTitle.setTextColor(0xffffffff);
    }
}
