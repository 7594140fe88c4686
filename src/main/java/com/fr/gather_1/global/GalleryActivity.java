/*
 * Shows a swipeable full-screen gallery of the image files passed in the launching intent, and
 * lets the user rotate the current image in 90-degree steps and, outside read mode, save the
 * rotated image back to disk. onCreate binds the views, turns the intent extras into the pageItems
 * array, then sets up the pager and buttons. The adapter records which page is on screen, and
 * rotate and the save and revert buttons act on that view together with the PageItem at the
 * pager's current index. On back, the indexes of saved items go back as the activity result, after
 * a confirm dialog if any rotation is still unsaved.
 */
package com.fr.gather_1.global;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import uk.co.senab.photoview.PhotoView;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.dao.CustomerRecordDao;
import com.fr.gather_1.dao.GatherDao;
import com.fr.gather_1.global.util.BitmapUtil;
import com.fr.gather_1.global.util.FileUtils;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.CustomerRecord;
import com.fr.gather_1.lib.comm.entity.Gather;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity {

    private GatherDao gatherDao = new GatherDao();
    private CustomerRecordDao customerRecordDao = new CustomerRecordDao();

    /**
     * Per-page state: index is the position in pageItems, rotation is the unsaved rotation in
     * degrees since the last save, and modified marks an item whose file was rewritten so it is
     * reported in the result.
     */
    class PageItem {
        public int index;
        public File file;
        ItemArgs args;
        int rotation = 0;
        boolean modified = false;
    }

    // 传递给本活动的参数，需要实现Parcelable接口
    public static class ItemArgs implements Parcelable {
        public String name;
        public String path;
        public int customerId;

        /**
         * Writes name, path and customerId in this order; CREATOR has to read them back in the
         * same order for the fields to line up.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.path);
            dest.writeInt(this.customerId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ItemArgs> CREATOR = new GalleryItemCreator();
    }

    private ViewPager viewPager;
    TextView titleText;

    ViewGroup rotateLayout;
    Button rotateButton;
    Button saveRotateButton;
    Button revertRotateButton;

    // 图片列表
    PageItem[] pageItems;

    // 初始启动时显示哪一页
    private int startIndex;

    // 是否读取模式
    private boolean readMode;

    /**
     * Stays -1 when the intent has no "gatherId"; the save handler looks up the gather by this id.
     */
    private int gatherId;
    
    private PageAdapter pageAdapter;

    // 初始化控件
    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        titleText = findViewById(R.id.txtTitle);
        rotateLayout = findViewById(R.id.layoutRotate);
        rotateButton = findViewById(R.id.btnRotate);
        saveRotateButton = findViewById(R.id.btnSaveRotate);
        revertRotateButton = findViewById(R.id.btnRevertRotate);
    }

    // 当前显示的项
    private PageItem currentItem() {
        // Pager positions map one to one onto pageItems because getCount returns pageItems.length.
        return pageItems[viewPager.getCurrentItem()];
    }

    // 从启动参数读取
    private void readIntent() {
        Intent intent = getIntent();

        // The caller has to supply this array; each element is cast to ItemArgs and becomes one
        // page, in order.
        Parcelable[] pa = intent.getParcelableArrayExtra("itemArgs");

        pageItems = new PageItem[pa.length];
        for (int i = 0; i < pa.length; i++) {
            PageItem item = new PageItem();
            pageItems[i] = item;
            item.index = i;
            item.args = (ItemArgs) pa[i];
            // Whether the file exists is checked only when its page is instantiated.
            item.file = new File(item.args.path);
        }

        startIndex = intent.getIntExtra("startIndex", 0);
        readMode = intent.getBooleanExtra("readMode", false);
        gatherId = intent.getIntExtra("gatherId",-1);
    }

    private void setupPager() {
        // 配置浏览窗口的数据显示
        GalleryPageListener pageListener = new GalleryPageListener(GalleryActivity.this);
        viewPager.addOnPageChangeListener(pageListener);
        pageAdapter = new PageAdapter();
        viewPager.setAdapter(pageAdapter);

        // 显示起始图片
        if (startIndex == 0) {
            // Page 0 is already current after setAdapter, so the listener is called by hand for
            // it; any other start page is reached through setCurrentItem, which jumps there
            // without animation.
            pageListener.onPageSelected(0);
        }
        else {
            viewPager.setCurrentItem(startIndex, false);
        }
    }

    // 设置监听器
    private void setupListeners() {
        // Runs first so pageAdapter exists before any button handler reads it.
        setupPager();

        // 旋转按钮
        rotateButton.setOnClickListener(v -> {
            rotate(90);
        });

        // 保存旋转
        saveRotateButton.setOnClickListener(v -> {

            // Saves the bitmap held by the on-screen view rather than re-reading the file, and
            // quits quietly when the page is the missing-file text or holds no bitmap.
            View primaryView = pageAdapter.getPrimaryView();
            if (!(primaryView instanceof ImageView))
                return;
            Drawable tempDrawable = ((ImageView) primaryView).getDrawable();
            if (!(tempDrawable instanceof BitmapDrawable))
                return;
            Bitmap tempBitmap = ((BitmapDrawable) tempDrawable).getBitmap();
            if (tempBitmap == null)
                return;

            PageItem item = currentItem();

            // 重新保存文件
            FileUtils.saveBitmap(tempBitmap, item.file);

            // 重新保存缩略图
            Bitmap thumb = BitmapUtil.scaleBitmap(tempBitmap,
                    getResources().getDimensionPixelOffset(R.dimen.gather_cust_file_thumbnail_size), false);
            // A null thumbnail is skipped, leaving the old thumbnail file as it was.
            if (thumb != null) {
                FileUtils.saveBitmap(thumb, FileUtils.getThumbnailFile(item.file));
                thumb.recycle();
            }

            //修改客户信息表
            CustomerRecord customerRecord = customerRecordDao.queryById(item.args.customerId);
            customerRecord.setFileWidth(tempBitmap.getWidth());
            customerRecord.setFileHeight(tempBitmap.getHeight());
            customerRecord.setUploadFlg("1");
            customerRecord.setFileKey(null);
            customerRecord.setMd5(null);
            customerRecordDao.update(customerRecord);

            Gather gather = gatherDao.queryById(gatherId);
            gather.setStatus("0");
            gatherDao.update(gather);
            // Rotation goes back to 0 because the saved file now holds the rotated image, which
            // also hides both buttons in updateButtons; modified puts the index in the result.
            item.rotation = 0;
            item.modified = true;

            updateButtons(item);

            DialogHelper.showTimedDialogRes(this, R.string.gallery_msg_save_rotate_success, 2);
        });

        // 还原旋转
        revertRotateButton.setOnClickListener(v -> {
            PageItem item = currentItem();
            // Undoes all unsaved rotation at once, e.g. rotation 270 gives rotate(-270), and (270
            // - 270) % 360 is 0.
            rotate(-item.rotation);
        });
    }

    private void returnModifiedResult() {
        List<Integer> modifiedList = new ArrayList<>();
        for (PageItem item : pageItems) {
            if (item.modified) {
                modifiedList.add(item.index);
            }
        }
        Intent intent = new Intent();
        // The cast holds because modifiedList was created as an ArrayList.
        intent.putIntegerArrayListExtra("modified", (ArrayList<Integer>)modifiedList);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // Items with a nonzero rotation count as rotated but not saved.
        List<Integer> rotateList = new ArrayList<>();
        for (PageItem item : pageItems) {
            if (item.rotation != 0) {
                rotateList.add(item.index);
            }
        }
        int cnt = rotateList.size();
        if (cnt > 0) {
            DialogHelper.showConfirmDialog(this,
                    getString(R.string.gallery_confirm_not_handled_rotate_exists, cnt),
                    getString(R.string.gallery_confirm_comment_not_handled_rotate_exists),
                    getString(R.string.gallery_btn_go_to_handle),
                    (d, w) -> {
                        // Stays in the activity and moves to the first unsaved page.
                        viewPager.setCurrentItem(rotateList.get(0), true);
                    },
                    getString(R.string.gallery_btn_do_not_handle),
                    (d, w) -> {
                        // The result is set before super.onBackPressed finishes the activity, so
                        // the caller receives it.
                        returnModifiedResult();
                        super.onBackPressed();
                    });
        }
        else {
            returnModifiedResult();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery);
        // initViews must come before setupListeners, which touches the buttons, and readIntent
        // before it too, since the adapter's getCount reads pageItems.
        initViews();
        readIntent();
        setupListeners();
    }

    /**
     * With rotation 0 both buttons are hidden; otherwise revert is shown and save appears only
     * outside read mode.
     */
    void updateButtons(PageItem item) {
        if (item.rotation == 0) {
            saveRotateButton.setVisibility(View.GONE);
            revertRotateButton.setVisibility(View.GONE);
        }
        else {
            if (readMode) {
                saveRotateButton.setVisibility(View.GONE);
            }
            else {
                saveRotateButton.setVisibility(View.VISIBLE);
            }
            revertRotateButton.setVisibility(View.VISIBLE);
        }
    }

    private class PageAdapter extends PagerAdapter {

        /**
         * Last object passed to setPrimaryItem, i.e. the page currently on screen.
         */
        private View primaryView;

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View itemView;

            PageItem item = pageItems[position];
            // A missing file yields a centered white text page instead; since it is no ImageView,
            // rotate and save do nothing on it.
            if (item.file.exists()) {
                ImageView imageView = new PhotoView(GalleryActivity.this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The decoded image is rotated by item.rotation, so a page that was destroyed and
                // re-created keeps its unsaved rotation.
                imageView.setImageBitmap(BitmapUtil.rotateBitmap(
                        BitmapUtil.decodeFile(item.file), item.rotation));

                itemView = imageView;
            }
            else {
                TextView txt = new TextView(GalleryActivity.this);
                txt.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                txt.setGravity(Gravity.CENTER);
                txt.setTextSize(16);
                txt.setTextColor(Color.WHITE);
                txt.setText(R.string.gallery_txt_file_not_exists);

                itemView = txt;
            }

            // 单击手指后退
            itemView.setOnClickListener(v -> {
                GalleryActivity.this.onBackPressed();
            });

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            primaryView = (View) object;
        }

        View getPrimaryView() {
            return primaryView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = ((View) object);

            if (view instanceof ImageView) {
                // Image pages have their bitmap recycled when the pager drops them; text pages are
                // only removed.
                BitmapUtil.recycleImage((ImageView) view);
            }

            container.removeView(view);
        }

        @Override
        public int getCount() {
            return pageItems.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, as returned by instantiateItem.
            return view == object;
        }
    }

    private void rotate(int rotateDegree) {
        View primaryView = pageAdapter.getPrimaryView();
        if (!(primaryView instanceof ImageView))
            return;

        BitmapUtil.rotateImageView((ImageView) primaryView, rotateDegree);

        PageItem item = currentItem();
        // Keeps rotation within one turn, e.g. 270 + 90 = 360 and 360 % 360 = 0, which hides the
        // save and revert buttons again.
        item.rotation = (item.rotation + rotateDegree) % 360;

        updateButtons(item);
    }
}
