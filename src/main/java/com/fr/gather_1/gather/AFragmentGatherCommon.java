/*
 * Builds and drives one gather tab: the groups of record items (photos or videos) to collect, each
 * shown as a thumbnail with a hint, plus an ID-card OCR button. refreshRecordGroups turns the
 * cached record groups into views and tags each item view with an ItemData. A click hands that
 * ItemData to one of two shared handlers, which open a list of actions or run the only action
 * directly. Camera, gallery, player and picker activities are launched with request codes 1 to 6,
 * and onActivityResult maps each code back to the views that itemViews and clickedView recorded
 * before launch. Saved files then go into CustomerRecord rows through customerRecordDao and into
 * the gather's record list.
 */
package com.fr.gather_1.gather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.gather_1.base.BaseFragment;
import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.dao.CustomerRecordDao;
import com.fr.gather_1.dao.GatherDao;
import com.fr.gather_1.dao.MortgageDao;
import com.fr.gather_1.dao.RecordTtsDao;
import com.fr.gather_1.gather.exception.OcrException;
import com.fr.gather_1.gather.model.RecordBundle;
import com.fr.gather_1.global.GalleryActivity;
import com.fr.gather_1.global.PhotoCameraActivity;
import com.fr.gather_1.global.VideoCameraActivity;
import com.fr.gather_1.global.VideoPlayerActivity;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.global.util.BitmapUtil;
import com.fr.gather_1.global.util.DensityUtil;
import com.fr.gather_1.global.util.FileCryptUtils;
import com.fr.gather_1.global.util.FileMd5Util;
import com.fr.gather_1.global.util.FileUtils;
import com.fr.gather_1.global.util.LocationHelper;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.global.util.OcrRecognizer;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.global.util.ViewUtil;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.global.weight.HintImageView;
import com.fr.gather_1.global.weight.ListDialog;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.lib.comm.entity.CustomerRecord;
import com.fr.gather_1.lib.comm.entity.Record;
import com.fr.gather_1.lib.comm.entity.RecordConfig;
import com.fr.gather_1.lib.comm.entity.RecordTts;
import com.fr.gather_1.lib.gesture_lock.guard.GestureLockGuard;
import com.idcard.TengineID;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Subclasses supply the OCR type, camera items, TTS parameter and result handling for code 1;
 * initView runs the set-up steps in a fixed order when the view is created.
 */
public abstract class AFragmentGatherCommon extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreate by casting the host activity, so this fragment can only be hosted by a
     * GatherActivity.
     */
    protected GatherActivity activity;
    /**
     * When true, items cannot be taken, chosen or deleted, and no subDir or fileName is computed
     * for them in refreshRecordGroups.
     */
    protected boolean readOnly;
    protected CacheManager cacheManager;
    protected GatherDao gatherDao;
    protected CustomerRecordDao customerRecordDao;
    protected Properties commonProps;
    protected Properties diffProps;
    protected RecordTtsDao recordTtsDao;
    protected MortgageDao mortgageDao;
    protected ViewGroup basicInfoLayout;
    protected ViewGroup recordInfoLayout;
    protected ViewGroup formRecordLayout;
    /**
     * Item layouts in the order they were sent to the last camera or gallery launch;
     * onActivityResult looks up the indices it gets back in this list, so it must not change while
     * that activity is open.
     */
    protected List<View> itemViews = new ArrayList<View>();
    /**
     * The thumbnail last clicked; the handlers find its group through it, and the results for
     * codes 4, 5 and 6 read its ItemData tag.
     */
    protected HintImageView clickedView;
    protected String cacheKey;
    protected String tabTitle;
    /**
     * Pixel size used when a bitmap picked from the gallery is scaled down to a thumbnail.
     */
    protected int thumbnailSize;
    /**
     * False when config value 00063 is "1"; decides whether groups show a must or optional marker.
     */
    protected boolean showMustFlags;
    protected int gatherMode;

    protected ViewGroup ocrLayout;
    protected Button ocrButton;
    /**
     * Temporary OCR capture files; setOcrPaths fills them from getIdentity, clearPhotoFile deletes
     * them, and moveOcrFiles renames them into matching record items.
     */
    protected File ocrFrontFile;
    protected File ocrFrontThumbFile;
    protected File ocrBackFile;
    protected File ocrBackThumbFile;
    /**
     * Location stored with photos that moveOcrFiles places; clearPhotoFile resets it to null.
     */
    protected String ocrLocation;

    /**
     * One instance of each handler serves every item, so setData must be called with the right
     * ItemData before any other handler method.
     */
    private PhotoHandler photoHandler = new PhotoHandler();
    private VideoHandler videoHandler = new VideoHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the activity and the mode are read here, before initView, so every later step can
        // use them.
        activity = (GatherActivity) getActivity();
        cacheManager = CacheManager.getInstance();
        gatherMode = activity.mode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: loadConfig needs commonProps from initDependencies, setupOcrButton needs
        // the ocrButton bound by findViews, and loadGatherData needs all of them.
        initDependencies();
        loadConfig();
        findViews();
        setupOcrButton();
        loadGatherData();
    }

    /**
     * Fills the views from the gather once they are bound; the tabs override it.
     */
    protected void loadGatherData() {
    }

    /**
     * CustomerFragment overrides this; nothing in this class calls it.
     */
    protected void onPhotoCaptured(int position, String mediaFileName) {
    }

    protected void initDependencies() {
        gatherDao = activity.getGatherDao();
        customerRecordDao = activity.getBizRecordDao();
        commonProps = activity.getCommonProperties();
        diffProps = activity.getDiffProperties();
        thumbnailSize = getResources().getDimensionPixelOffset(R.dimen.gather_cust_file_thumbnail_size);
        mortgageDao = activity.getMortgageDao();
    }

    protected void loadConfig() {
        // Only the exact string "1" hides the flags; a missing value or any other value leaves
        // them shown.
        showMustFlags = !"1".equals(cacheManager.getConfigCache().getConfigValue("00063"));
        // Derives the temporary OCR file names from this fragment's identity and the configured
        // photo suffix.
        setOcrPaths(getIdentity(), commonProps.getProperty("fileSuffix.photo"));
    }

    protected void findViews() {
        View view = getView();
        // Without a root view, the layout fields stay unset.
        if (view == null) {
            return;
        }
        basicInfoLayout = (ViewGroup) view.findViewById(R.id.layoutBasicInfo);
        ocrLayout = (ViewGroup) view.findViewById(R.id.layoutOcrRecognize);
        ocrButton = (Button) view.findViewById(R.id.btnOcrRecognize);
        recordInfoLayout = (ViewGroup) view.findViewById(R.id.layoutRecordInfo);
        formRecordLayout = (ViewGroup) view.findViewById(R.id.formRecord);
    }

    /**
     * Default key of null is passed to findGroups; subclasses can override it to select other
     * record groups.
     */
    protected String getRecordKey() {
        return null;
    }

    /**
     * True means the local OCR engine is started before the camera opens; false means the camera
     * only opens when getNetworkState reports 1.
     */
    protected abstract boolean supportsOcr();

    protected abstract TengineID getOcrType();

    /**
     * Photo items for the OCR camera, sent with request code 1.
     */
    protected abstract List<PhotoCameraActivity.PhotoInfo> getCameraItems();

    /**
     * Value put in place of {0} in TTS texts of records marked "3" or "4".
     */
    protected abstract String getTtsParam();

    protected void clearPhotoFile() {
        // OCR临时文件名固定, 删除之前OCR拍摄的文件
        if (ocrFrontFile != null) {
            // Only the non-null check on the main file guards the thumbnail delete, so setOcrPaths
            // always sets both files of a pair together.
            ocrFrontFile.delete();
            ocrFrontThumbFile.delete();
        }
        if (ocrBackFile != null) {
            ocrBackFile.delete();
            ocrBackThumbFile.delete();
        }
        ocrLocation = null;
    }

    /**
     * Identity from this instance's hashCode, used to name the OCR temp files.
     */
    public int getIdentity() {
        return hashCode();
    }

    public String getCacheKey() {
        return cacheKey;
    }

    /** The title the pager shows for this tab; set by GatherPagerAdapter when the tab is built. */
    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }


    protected void refreshRecordGroups() {
        // The section starts hidden and is shown again only once a group passes every filter
        // below, so a tab with no visible group shows no record area.
        recordInfoLayout.setVisibility(View.GONE);

        String businessType = activity.getGather().getBusinessType();
        String businessTypeCode = activity.getBusinessTypeCode();
        String recordKey = getRecordKey();
        // Each entry maps a group name to its bundles; the first bundle stands for the group when
        // deciding whether to show it.
        Map<String, List<RecordBundle>> group = cacheManager.getRecordCache().findGroups(businessType, businessTypeCode, recordKey);
        for (Map.Entry<String, List<RecordBundle>> entry : group.entrySet()) {
            String groupName = entry.getKey();
            final List<RecordBundle> groupList = entry.getValue();
            final RecordBundle first = groupList.get(0);
            final Record record = first.getRecord();
            // A first record with display area "0" skips the whole group.
            if ("0".equals(record.getDisplayArea())) {
                continue;
            }
            // A group whose first bundle has no config for the current business status is skipped.
            RecordConfig config = getRecordConfig(first);
            if (config == null) {
                continue;
            }

            // The labeled block lets one hidden item skip all group building below without leaving
            // the outer loop.
            group_loop:
            {
                for (RecordBundle bundle : groupList) {
                    CustomerRecord customerRecord = findCustomerRecord(bundle.getRecord());
                    // 未显示, 隐藏整个组
                    if (customerRecord != null && "0".equals(customerRecord.getDispFlag())) {
                        // One customer record with dispFlag "0" in any item hides the whole group.
                        break group_loop;
                    }
                }


                if (recordInfoLayout.getVisibility() != View.VISIBLE) {
                    recordInfoLayout.setVisibility(View.VISIBLE);
                }

                // Before every group except the first, a 1px divider line with 16dp side margins
                // is added; moveOcrFiles steps over these dividers by counting group views at
                // every second child.
                if (formRecordLayout.getChildCount() > 0) {
                    View dividerLine = new View(activity);
                    dividerLine.setBackgroundResource(R.color.divider_line);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    int lr = DensityUtil.dp2px(activity, 16);
                    params.setMargins(lr, 0, lr, 0);
                    formRecordLayout.addView(dividerLine, params);
                }
                activity.getLayoutInflater().inflate(R.layout.gather_record_group, formRecordLayout);
                // inflate with a parent appends the new group as the last child and returns the
                // parent, so the new group is read back by index.
                final ViewGroup groupView = (ViewGroup) formRecordLayout.getChildAt(formRecordLayout.getChildCount() - 1);
                TextView nameView = (TextView) groupView.findViewById(R.id.groupName);
                nameView.setText(groupName);

                // A must flag of "1" shows the must marker; any other value shows the optional
                // marker.
                if (showMustFlags) {
                    if ("1".equals(config.getMustFlg())) {
                        TextView mustView = (TextView) groupView.findViewById(R.id.groupMust);
                        mustView.setVisibility(View.VISIBLE);
                    } else {
                        TextView optionalView = (TextView) groupView.findViewById(R.id.groupOptional);
                        optionalView.setVisibility(View.VISIBLE);
                    }
                }

                HorizontalScrollView scrollViewOfGroup = (HorizontalScrollView) groupView.findViewById(R.id.groupScroll);
	            final LinearLayout itemsLayout = (LinearLayout) groupView.findViewById(R.id.groupItems);
	            // HorizontalScrollFitListener gets this fragment, the items row and its scroll
	            // view as a pre-draw listener on that scroll view.
	            scrollViewOfGroup.getViewTreeObserver().addOnPreDrawListener(new HorizontalScrollFitListener(this, itemsLayout, scrollViewOfGroup));

	            final int groupSize = groupList.size();
                // Holds each item's data in display order, so index i here matches child i of
                // itemsLayout; the group-delete dialog and the handlers depend on this match.
                final ItemData[] groupData = new ItemData[groupSize];

                for (int i = 0; i < groupSize; i++) {
                    final ItemData itemData = new ItemData();
                    groupData[i] = itemData;
                    // The first item reuses the record and config already looked up for the group
                    // filter.
                    if (i == 0) {
                        itemData.record = record;
                        itemData.config = config;
                    } else {
                        RecordBundle bundle = groupList.get(i);
                        itemData.record = bundle.getRecord();
                        itemData.config = getRecordConfig(bundle);
                    }
                    itemData.customerRecord = findCustomerRecord(itemData.record);

                    if (!readOnly) {
                        itemData.subDir = getRecordSubDir(itemData.record);

                        // Type "0" gets the photo suffix, "1" the video suffix, and any other type
                        // no extension, so record R01 of type "0" is stored as R01 followed by the
                        // photo suffix.
                        String fileExt = "";
                        String recordType = StringUtils.nullToEmpty(itemData.record.getRecordType());
                        switch (recordType) {
                            case "0":
                                fileExt = commonProps.getProperty("fileSuffix.photo");
                                break;
                            case "1":
                                fileExt = commonProps.getProperty("fileSuffix.video");
                                break;
                        }
                        itemData.fileName = itemData.record.getRecordId() + fileExt;
                    }

                    //添加资料内容行
                    {
                        activity.getLayoutInflater().inflate(R.layout.gather_record_item, itemsLayout);

                        LinearLayout itemLayout = (LinearLayout) itemsLayout.getChildAt(itemsLayout.getChildCount() - 1);
                        // Every item after the first gets a 16dp left margin to keep it apart from
                        // its neighbour.
                        if (i > 0) {
                            //在相邻资料之间添加间隔
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
                            params.setMargins(DensityUtil.dp2px(activity, 16), 0, 0, 0);
                        }

                        HintImageView itemView = (HintImageView) itemLayout.findViewById(R.id.itemThumbnail);
                        // Three hint states: no customer record means not gathered; a record
                        // without a local path means the server already has it (orange hint); a
                        // local path shows the stored thumbnail, or hides the hint if that file is
                        // missing.
                        if (itemData.customerRecord == null) {
                            if (readOnly) {
                                itemView.setHint(R.string.gather_hint_not_gathered);
                            } else {
                                itemView.setHint(R.string.gather_hint_click_to_gather);
                            }
                        } else if (itemData.customerRecord.getFileSavePath() == null) {
                            // 服务器已有资料, 本地无文件
                            if (readOnly) {
                                itemView.setHint2(R.string.gather_hint_server_gathered, HintImageView.Color.ORANGE);
                            } else {
                                itemView.setHint2(R.string.gather_hint_server_gathered_click_to_regather, HintImageView.Color.ORANGE);
                            }
                        } else {
                            String thumbnailPath = FileUtils.getThumbnailPath(itemData.customerRecord.getFileSavePath());
                            File file = new File(thumbnailPath);
                            if (file.exists()) {
                                itemView.setImage(BitmapUtil.decodeFile(file));
                            } else {
                                itemView.getHintView().setVisibility(View.GONE);
                            }
                        }

                        //资料简称
                        String shortName = itemData.record.getRecordShortName();
                        // The short name label stays hidden when the record has no short name.
                        if (!TextUtils.isEmpty(shortName)) {
                            TextView labelTextView = (TextView) itemLayout.findViewById(R.id.itemShortName);
                            labelTextView.setText(shortName);
                            labelTextView.setVisibility(View.VISIBLE);
                        }

                        // Both the item row and its thumbnail carry the same ItemData:
                        // updateDeleteButton and moveOcrFiles read the row tag, while the handlers
                        // and onActivityResult read the thumbnail tag.
                        itemLayout.setTag(itemData);
                        itemView.setTag(itemData);

                        // Record type "0" is treated as a photo; every other type, null included,
                        // goes to the video listener, the same rule getHandler uses.
                        if ("0".equals(itemData.record.getRecordType())) {
                            itemView.setOnClickListener(new PhotoClickListener(itemData));
                        } else {
                            itemView.setOnClickListener(new VideoClickListener(itemData));
                        }
                    }


                }

                // The array tag on the items row is how PhotoHandler finds every item of the
                // clicked item's group.
                itemsLayout.setTag(groupData);
                groupView.setTag(groupData);

                final TextView allDelete = (TextView) groupView.findViewById(R.id.allDelete);
                // After confirmation, every item its handler allows to be deleted is cleared, then
                // the button is hidden, because nothing deletable is left in the group.
                allDelete.setOnClickListener(v -> {
                    DialogHelper.showConfirmDialog(activity, null,
                            activity.getString(R.string.gather_confirm_delete_record_group),
                            null, (dialog, which) -> {
                                // setData comes before canDelete on each pass, because clearRecord
                                // on the previous item can reset the shared handler through
                                // refreshGroup.
                                for (int i = 0; i < groupSize; i++) {
                                    ItemData itemData = groupData[i];
                                    ItemHandler itemHandler = itemData.getHandler();
                                    itemHandler.setData(itemData);
                                    if (itemHandler.canDelete()) {
                                        LinearLayout itemLayout = (LinearLayout) itemsLayout.getChildAt(i);
                                        HintImageView itemView = (HintImageView) itemLayout.findViewById(R.id.itemThumbnail);
                                        itemHandler.clearRecord(itemView);
                                    }
                                }

                                // 仅清空了当前资料组的资料，删除不可用
                                allDelete.setVisibility(View.GONE);
                            }, null, null);
                });

                // 没有可以删除的资料文件时，删除不可用
                updateDeleteButton(groupView);
            }

        }
    }

    /**
     * Builds the photo action list; take and choose labels come from different array positions
     * depending on whether a customer record already exists (1 and 2 before gathering, 3 and 4
     * after).
     */
    private class PhotoClickListener extends ItemClickListener {

        public PhotoClickListener(ItemData itemData) {
            super(itemData, photoHandler);
        }

        @Override
        protected List<ListDialog.ListItem> buildItems() {
            final List<ListDialog.ListItem> list = new ArrayList<ListDialog.ListItem>();
            final String[] photoItemNames = getResources().getStringArray(R.array.gather_photo_item);
            PhotoHandler handler = (PhotoHandler) this.handler;
            if (handler.hasFile()) {
                list.add(new ListDialog.ListItem(photoItemNames[0], "view"));
            }
            if (handler.canTake()) {
                list.add(new ListDialog.ListItem(photoItemNames[item.customerRecord == null ? 1 : 3], "take"));
            }
            if (handler.canChoose()) {
                list.add(new ListDialog.ListItem(photoItemNames[item.customerRecord == null ? 2 : 4], "choose"));
            }
            if (handler.canDelete()) {
                list.add(new ListDialog.ListItem(photoItemNames[5], "delete"));
            }
            return list;
        }
    }

    /**
     * Video actions are limited to view, take and delete, taken from array positions 0 to 2.
     */
    private class VideoClickListener extends ItemClickListener {

        public VideoClickListener(ItemData itemData) {
            super(itemData, videoHandler);
        }

        @Override
        protected List<ListDialog.ListItem> buildItems() {
            final List<ListDialog.ListItem> list = new ArrayList<ListDialog.ListItem>();
            final String[] videoItemNames = getResources().getStringArray(R.array.gather_video_item);
            VideoHandler handler = (VideoHandler) this.handler;
            if (handler.hasFile()) {
                list.add(new ListDialog.ListItem(videoItemNames[0], "view"));
            }
            if (handler.canTake()) {
                list.add(new ListDialog.ListItem(videoItemNames[1], "take"));
            }
            if (handler.canDelete()) {
                list.add(new ListDialog.ListItem(videoItemNames[2], "delete"));
            }

            return list;
        }
    }

    /**
     * Binds one item's data to its shared handler when clicked, then runs the chosen action.
     */
    private abstract class ItemClickListener implements View.OnClickListener {
        protected ItemData item;
        protected ItemHandler handler;

        public ItemClickListener(ItemData item, ItemHandler handler) {
            this.item = item;
            this.handler = handler;
        }

        @Override
        public void onClick(View view) {
            clickedView = (HintImageView) view;
            // Cleared on each click so that only the launch that follows refills it.
            itemViews.clear();
            handler.setData(item);
            List<ListDialog.ListItem> list = buildItems();
            int size = list.size();
            // No action does nothing; one action runs directly without a dialog; more than one
            // opens a list, and the selection is handled when the list is dismissed.
            if (size != 0) {
                if (size != 1) {
                    // 多个操作时弹出选择列表
                    final ListDialog dialog = new ListDialog(activity, list);
                    // handleAction treats a null selection as handled and does nothing, so
                    // dismissing without choosing is harmless.
                    dialog.setOnDismissListener(di -> handler.handleAction(dialog.getSelected()));
                    dialog.show();
                } else {
                    handler.handleAction(list.get(0).getValue());
                }
            }
        }

        protected abstract List<ListDialog.ListItem> buildItems();
    }

    private void refreshGroup(HintImageView itemView) {
        // Climbs from the thumbnail to its recordGroup ancestor; a null result is ignored by
        // updateDeleteButton.
        View itemLayout = ViewUtil.findParentById(itemView, R.id.recordGroup);
        updateDeleteButton((ViewGroup) itemLayout);
    }

    /**
     * Shows the group delete button only when the group has more than one item and at least one of
     * them passes canDelete.
     */
    private void updateDeleteButton(ViewGroup groupView) {
        if (groupView == null) {
            return;
        }
        LinearLayout itemsLayout = (LinearLayout) groupView.findViewById(R.id.groupItems);
        TextView allDelete = (TextView) groupView.findViewById(R.id.allDelete);

        // 资料条目只有一行时，不显示删除
        int groupSize = itemsLayout.getChildCount();
        if (groupSize > 1) {
            boolean canDelete = false;
            for (int i = 0; i < groupSize; i++) {
                LinearLayout itemLayout = (LinearLayout) itemsLayout.getChildAt(i);
                Object tag = itemLayout.getTag();
                ItemData itemData = (ItemData) tag;
                ItemHandler itemHandler = itemData.getHandler();
                // Reuses the shared handler per item, so it is left bound to the last item
                // checked; callers must not assume its earlier binding survives.
                itemHandler.setData(itemData);
                if (itemHandler.canDelete()) {
                    canDelete = true;
                    break;
                }
            }

            if (canDelete) {
                allDelete.setVisibility(View.VISIBLE);
            } else {
                allDelete.setVisibility(View.GONE);
            }
        } else {
            allDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Per-item state kept as a view tag: customerRecord is null until something is gathered, while
     * subDir and fileName are only set when the tab is not read-only.
     */
    protected class ItemData {
        public Record record;
        public RecordConfig config;
        public CustomerRecord customerRecord;
        public String subDir;
        public String fileName;

        public ItemHandler getHandler() {
            if ("0".equals(record.getRecordType())) {
                return photoHandler;
            }
            return videoHandler;
        }
    }

    protected abstract class ItemHandler {
        /**
         * Set by setData; every method below reads the current item from here.
         */
        protected ItemData item;

        public void setData(ItemData item) {
            this.item = item;
        }

        /**
         * Any item may be taken unless the tab is read-only.
         */
        public boolean canTake() {
            return !readOnly;
        }

        /**
         * True only when a customer record exists and points to a local file path.
         */
        public boolean hasFile() {
            return item.customerRecord != null && item.customerRecord.getFileSavePath() != null;
        }

        /**
         * Shows the thumbnail of the item's local file, when it exists.
         */
        public void showThumbnail(HintImageView itemView) {
            File thumbnailFile = FileUtils.getThumbnailFile(new File(item.customerRecord.getFileSavePath()));
            if (thumbnailFile.exists()) {
                itemView.setImage(BitmapUtil.decodeFile(thumbnailFile));
            }
        }

        /**
         * Starts from the record's own TTS text; a non-empty entry found by terminal group,
         * business type, dealer group and record id replaces it.
         */
        protected String getTtsText() {
            String ttsText = item.record.getTtsInfo();

            // 查询该资料的语音提示
            if (activity.getGather() != null) {
                RecordTts record = new RecordTts();
                record.setTerminalGroupId(activity.getGather().getSelTerminalBranchId());
                record.setBusinessType(item.record.getBusinessType());
                record.setDealerGroupId(activity.getGather().getDealerGroupId());
                record.setRecordId(item.record.getRecordId());
                recordTtsDao = new RecordTtsDao();
                RecordTts recordTts = recordTtsDao.findTts(record);
                if (recordTts != null && !TextUtils.isEmpty(recordTts.getTtsInfo())) {
                    ttsText = recordTts.getTtsInfo();
                }
            }
	        // Empty or null text is returned as is, before any parameter replacement.
	        if (TextUtils.isEmpty(ttsText)) {
		        return ttsText;
	        }


	        String recordMarking = item.record.getRecordMarking();
            // For markings "3" and "4", every literal {0} is replaced with getTtsParam; other
            // markings return the text unchanged.
            if ("3".equals(recordMarking) || "4".equals(recordMarking)){
                // 替换语音中的参数
	            return ttsText.replaceAll("\\{0\\}",getTtsParam());
            }

	        return ttsText;
        }

        /**
         * Runs performAction with the location passed to the callback by LocationHelper.
         */
        public void locateAndPerform() {
            LocationHelper.getInstance().checkAndLocate(activity, this::performAction);
        }

        protected abstract void performAction(String location);

        public abstract void viewItem();

        /**
         * Deletion needs write mode, a local file and upload flag "1", the value saveItemPhoto
         * writes when it stores a new file.
         */
        public boolean canDelete() {
            return !readOnly
                    && item.customerRecord != null
                    && item.customerRecord.getFileSavePath() != null
                    && "1".equals(item.customerRecord.getUploadFlg());
        }

        /**
         * Records never given a file id are removed from the database and from the gather's list;
         * those with a file id are kept with their file fields wiped, so the server copy is still
         * shown (orange hint).
         */
        public void clearRecord(HintImageView clickedView) {
            int hintId;
            HintImageView.Color hintColor;

            if (item.customerRecord.getFileId() == null) {
                // 从未上传, 直接删除
                customerRecordDao.delete(item.customerRecord);
                getBizRecords(item.record).remove(item.customerRecord);
                item.customerRecord = null;

                hintId = R.string.gather_hint_click_to_gather;
                hintColor = HintImageView.Color.DEFAULT;
            } else {
                // 清空文件相关字段
                CustomerRecord customerRecord = item.customerRecord;
                // Clearing these fields together with upload flag "0" makes hasFile and canDelete
                // false for this record from now on.
                customerRecord.setFileHeight(null);
                customerRecord.setFileWidth(null);
                customerRecord.setVideoStartDatetime(null);
                customerRecord.setVideoEndDatetime(null);
                customerRecord.setFileSavePath(null);
                customerRecord.setEncryptFlg(null);
                customerRecord.setUploadFlg("0");
                customerRecord.setFileKey(null);
                customerRecord.setMd5(null);
                customerRecord.setLocation(null);
                customerRecordDao.update(customerRecord);

                hintId = R.string.gather_hint_server_gathered_click_to_regather;
                hintColor = HintImageView.Color.ORANGE;
            }

            // 删除文件
            FileUtils.deleteFile(item.subDir, item.fileName);
            // The thumbnail path is derived from the file name, so both files are removed from the
            // same sub-directory.
            FileUtils.deleteFile(item.subDir, FileUtils.getThumbnailPath(item.fileName));

            clickedView.setHint2(hintId, hintColor);
            // Re-checks the group delete button now that this item is no longer deletable.
            refreshGroup(clickedView);
        }

        /**
         * Handles the shared actions; returns false for anything else so subclasses can handle
         * choose and delete.
         */
        public boolean handleAction(String value) {
            if (value == null) {
                return true;
            }
            switch (value) {
                case "view":
                    viewItem();
                    break;
                case "take":
                    locateAndPerform();
                    break;
                // Unknown values, delete and choose included, are passed back to the subclass.
                default:
                    return false;
            }
            return true;
        }
    }

    /**
     * Photo capture and viewing work on the whole group of the clicked item, not just that item.
     */
    protected class PhotoHandler extends ItemHandler {
        @Override
        protected void performAction(String location) {
            LinearLayout itemsLayout = (LinearLayout) ViewUtil.findParentById(clickedView, R.id.groupItems);
            if (itemsLayout == null) {
                return;
            }
            // Array index i matches child i of itemsLayout, as set up in refreshRecordGroups.
            ItemData[] items = (ItemData[]) itemsLayout.getTag();
            List<PhotoCameraActivity.PhotoInfo> itemArgs = new ArrayList<PhotoCameraActivity.PhotoInfo>();
            int startIndex = 0;
            for (int i = 0; i < items.length; i++) {
                ItemData item = items[i];
                // The field item is moved to each element, so getTtsText below reads the same item
                // as the loop variable.
                setData(item);
                if (canTake()) {
                    itemViews.add(itemsLayout.getChildAt(i));
                    PhotoCameraActivity.PhotoInfo photoItem = new PhotoCameraActivity.PhotoInfo();
                    photoItem.baseDir = item.subDir;
                    photoItem.fileName = item.fileName;
                    photoItem.frameCode = item.record.getFrameType();
                    photoItem.rotation = item.record.getFrameAngle();
                    photoItem.title = item.record.getRecordName();
                    photoItem.label = item.record.getRecordShortName();
                    photoItem.sizeCode = item.record.getRecordSizeLevel();
                    photoItem.text = getTtsText();
                    itemArgs.add(photoItem);

                    // startIndex is the clicked item's position among the items actually sent;
                    // with items A, B, C and B clicked, it is 1.
                    if (item == clickedView.getTag()) {
                        startIndex = itemArgs.size() - 1;
                    }
                }
            }

            Intent intent = new Intent(activity, PhotoCameraActivity.class);
            // itemViews gets one entry per PhotoInfo in the same order, so the modified indices in
            // the code 2 result map straight back to layouts.
            intent.putExtra("itemArgs", itemArgs.toArray(new PhotoCameraActivity.PhotoInfo[0]));
            intent.putExtra("startItemIndex", startIndex);
            intent.putExtra("location", location);
            startActivityForResult(intent, 2);
        }

        @Override
        public void viewItem() {
            LinearLayout itemsLayout = (LinearLayout) ViewUtil.findParentById(clickedView, R.id.groupItems);
            if (itemsLayout == null) {
                return;
            }
            ItemData[] items = (ItemData[]) itemsLayout.getTag();
            List<GalleryActivity.ItemArgs> itemArgs = new ArrayList<GalleryActivity.ItemArgs>();
            int startIndex = 0;
            for (int i = 0; i < items.length; i++) {
                ItemData item = items[i];
                setData(item);
                if (hasFile()) {
                    itemViews.add(itemsLayout.getChildAt(i));
                    // Files are decrypted before their paths go to the gallery; the code 3 result
                    // encrypts the unchanged ones again.
                    FileCryptUtils.decryptRecord(item.customerRecord);
                    GalleryActivity.ItemArgs itemArg = new GalleryActivity.ItemArgs();
                    itemArg.name = item.record.getRecordName();
                    itemArg.path = item.customerRecord.getFileSavePath();
                    itemArg.customerId = item.customerRecord.getId();
                    itemArgs.add(itemArg);

                    if (item == clickedView.getTag()) {
                        startIndex = itemArgs.size() - 1;
                    }
                }
            }
            Intent intent = new Intent(activity, GalleryActivity.class);
            intent.putExtra("itemArgs", itemArgs.toArray(new GalleryActivity.ItemArgs[0]));
            intent.putExtra("startIndex", startIndex);
            // In read-only mode the gallery opens in read mode.
            intent.putExtra("readMode", !canTake());
            intent.putExtra("gatherId", activity.getGather().getId());
            startActivityForResult(intent, 3);
        }

        /**
         * Choosing from the gallery is offered only in write mode and only for records whose
         * get-way is "7".
         */
        public boolean canChoose() {
            return !readOnly && "7".equals(item.record.getRecordGetWay());
        }

        public void chooseFromGallery() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Set before leaving for an outside activity, as is also done before opening the
            // network settings.
            GestureLockGuard.pending = true;
            startActivityForResult(intent, 6);
        }

        @Override
        public boolean handleAction(String value) {
            // Choose and delete are only looked at when the base class did not handle the value.
            if (!super.handleAction(value)) {
                switch (StringUtils.nullToEmpty(value)) {
                    case "choose":
                        chooseFromGallery();
                        break;
                    case "delete":
                        // Delete asks for confirmation first; clearRecord runs only from the
                        // confirm button.
                        Activity activity = AFragmentGatherCommon.this.activity;
                        DialogHelper.showConfirmDialog(activity, null,
                                activity.getString(R.string.gather_confirm_delete_photo),
                                null, (dialog, which) -> clearRecord(clickedView), null, null);
                        break;
                    default:
                        return false;
                }
            }
            return true;
        }
    }

    /**
     * Records a single video for the current item, unlike photos, which go through the whole
     * group.
     */
    protected class VideoHandler extends ItemHandler {
        @Override
        protected void performAction(String location) {
            Intent intent = new Intent(activity, VideoCameraActivity.class);
            VideoCameraActivity.RecordSettings record = new VideoCameraActivity.RecordSettings();
            record.baseDir = item.subDir;
            record.fileName = item.fileName;
            record.text = getTtsText();
            record.width = Integer.valueOf(diffProps.getProperty("video.record.width"));
            record.height = Integer.valueOf(diffProps.getProperty("video.record.height"));
            // A missing or non-numeric config value makes Integer.valueOf throw, so the limits
            // fall back to 5 and 60.
            try {
                record.minDuration = Integer.valueOf(cacheManager.getConfigCache().getConfigValue("00011"));
            } catch (Exception e) {
                AppLog.logError("", e);
                record.minDuration = 5;
            }
            try {
                record.maxDuration = Integer.valueOf(cacheManager.getConfigCache().getConfigValue("00012"));
            } catch (Exception e) {
                AppLog.logError("", e);
                record.maxDuration = 60;
            }
            intent.putExtra("itemArg", record);
            intent.putExtra("location", location);
            intent.putExtra("gatherId", activity.getGather().getId());
            // A new recording sends the record id and subclass extras; a re-recording sends the
            // existing customer record id, matching the two result paths for code 4.
            if (item.customerRecord == null) {
                intent.putExtra("recordId", item.record.getRecordId());
                putRecordExtras(intent, item.record);
            } else {
                intent.putExtra("customerRecordId", item.customerRecord.getId());
            }
            startActivityForResult(intent, 4);
        }

        @Override
        public void viewItem() {
            // A missing local file shows a timed message and does not open the player.
            if (!new File(item.customerRecord.getFileSavePath()).exists()) {
                DialogHelper.showTimedDialogRes(activity, R.string.comm_msg_file_not_exist, 1);
                return;
            }
            // Decrypted before playback; the code 5 result encrypts it again whatever the player
            // returns.
            FileCryptUtils.decryptRecord(item.customerRecord);
            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            intent.putExtra("filePath", item.customerRecord.getFileSavePath());
            intent.putExtra("orientation", item.customerRecord.getVideoOrientation());
            startActivityForResult(intent, 5);
        }

        @Override
        public boolean handleAction(String value) {
            // Only delete is added here; anything else the base class did not handle returns
            // false.
            if (!super.handleAction(value)) {
                if (!"delete".equals(value)) {
                    return false;
                }
                final Activity activity = AFragmentGatherCommon.this.activity;
                DialogHelper.showConfirmDialog(activity, null,
                        activity.getString(R.string.gather_confirm_delete_video),
                        null, (dialog, which) -> clearRecord(clickedView), null, null);
            }
            return true;
        }
    }

    protected void setupOcrButton() {
        ocrButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the OCR button is routed here; other views use their own listeners.
        if (v == ocrButton) {
            onOcrRecognize();
        }
    }

    private void onOcrRecognize() {
        // With a local engine, a failed engine start shows the exception's message and stops;
        // without one, the camera opens only when getNetworkState returns 1, otherwise the user is
        // offered the wireless settings.
        if (supportsOcr()) {
            try {
                OcrRecognizer.initEngine(getOcrType());
            } catch (OcrException e) {
                DialogHelper.showTimedDialogRes(activity, e.getMsgResId(), 1);
                return;
            }
            openPhotoCamera();
        } else if (NetworkUtils.getNetworkState(activity) == 1) {
            openPhotoCamera();
        } else {
            DialogHelper.showConfirmDialog(activity, null,
                    activity.getString(R.string.ocr_open_network),
                    activity.getString(R.string.comm_btn_go_to_settings), (dialog, which) -> {
                        Intent networkIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                        networkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        GestureLockGuard.pending = true;
                        startActivity(networkIntent);
                    }, null, null);
        }
    }

    /**
     * The OCR camera opens only after the location check; its result comes back under code 1 and
     * goes to processIntent.
     */
    private void openPhotoCamera() {
        LocationHelper.getInstance().checkAndLocate(activity, location -> {
            List<PhotoCameraActivity.PhotoInfo> itemArgs = getCameraItems();
            Intent intent = new Intent(activity, PhotoCameraActivity.class);
            intent.putExtra("itemArgs", itemArgs.toArray(new PhotoCameraActivity.PhotoInfo[0]));
            intent.putExtra("location", location);
            startActivityForResult(intent, 1);
        });
    }

    /**
     * Status "01", "05" and "10" pick their own sub-folder and any other status, null included,
     * falls back to afterLoan; gather 42 in status "05" gives record/42/beforeLoan.
     */
    protected String getRecordSubDir(Record record) {
        String bizStatus = StringUtils.nullToEmpty(activity.getBusinessStatus());
        String statusDir = "/afterLoan";
        switch (bizStatus) {
            case "01":
                statusDir = "/applying";
                break;
            case "05":
                statusDir = "/beforeLoan";
                break;
            case "10":
                statusDir = "/signing";
                break;
        }
        return "record/" + activity.getGather().getId() + statusDir;
    }

    /**
     * Files go under tmp/ocr; with identity 123, the front file is named 123front followed by the
     * suffix, and each thumbnail file is derived from its main file.
     */
    protected void setOcrPaths(int identity, String fileSuffix) {
        ocrFrontFile = FileUtils.getFileInDir("tmp/ocr", identity + "front" + fileSuffix);
        ocrFrontThumbFile = FileUtils.getThumbnailFile(ocrFrontFile);
        ocrBackFile = FileUtils.getFileInDir("tmp/ocr", identity + "back" + fileSuffix);
        ocrBackThumbFile = FileUtils.getThumbnailFile(ocrBackFile);
    }

    /**
     * Handles the OCR camera result of request code 1.
     */
    protected abstract void processIntent(Intent intent);

    /**
     * CHOOSE writes the picked bitmap and a scaled thumbnail; TAKE expects the photo and its
     * thumbnail already on disk at the item's path and only reads them.
     */
    protected void saveItemPhoto(PhotoItemCreateWay way, Bitmap bitmap, HintImageView itemView, String location) {
        ItemData item = (ItemData) itemView.getTag();
        File photoFile = FileUtils.getFileInDir(item.subDir, item.fileName);
        if (way == PhotoItemCreateWay.CHOOSE) {
            FileUtils.saveBitmap(bitmap, photoFile);
        }

        int width, height;
        // Without a bitmap, inJustDecodeBounds reads only the width and height from the file
        // header and does not load the pixels.
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else {
            // 只读取图片尺寸, 不加载图片
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
            width = options.outWidth;
            height = options.outHeight;
        }

        File thumbnailFile = FileUtils.getThumbnailFile(photoFile);
        Bitmap thumbnail;
        if (way == PhotoItemCreateWay.CHOOSE) {
            thumbnail = BitmapUtil.scaleBitmap(bitmap, thumbnailSize, true);
            FileUtils.saveBitmap(thumbnail, thumbnailFile);
        } else {
            thumbnail = BitmapUtil.decodeFile(thumbnailFile);
        }
        itemView.setImage(thumbnail);

        // Creates and links a new customer record the first time; later saves overwrite the file
        // fields and clear the file key.
        if (item.customerRecord == null) {
            CustomerRecord customerRecord = new CustomerRecord();
            customerRecord.setRecordId(item.record.getRecordId());
            customerRecord.setFileWidth(width);
            customerRecord.setFileHeight(height);
            customerRecord.setFileSavePath(photoFile.getAbsolutePath());
            customerRecord.setEncryptFlg("0");
            customerRecord.setUploadFlg("1");
            customerRecord.setLocation(location);
            bindRecord(customerRecord, item.record);
            customerRecordDao.create(customerRecord);
            getBizRecords(item.record).add(customerRecord);
            item.customerRecord = customerRecord;
        } else {
            item.customerRecord.setFileWidth(width);
            item.customerRecord.setFileHeight(height);
            item.customerRecord.setFileSavePath(photoFile.getAbsolutePath());
            item.customerRecord.setEncryptFlg("0");
            item.customerRecord.setUploadFlg("1");
            item.customerRecord.setFileKey(null);
            item.customerRecord.setLocation(location);
            customerRecordDao.update(item.customerRecord);
        }
        // Marking the gather happens before the encryption and MD5 steps, so it is set even if the
        // MD5 step fails below.
        activity.markNotViewed();

        // A true result from xorFileHeader marks the record as encrypted; the flag is written to
        // the database by one of the updates below.
        if (FileCryptUtils.xorFileHeader(item.customerRecord)) {
            item.customerRecord.setEncryptFlg("1");
        }

        // The MD5 is computed after the header step, so it covers the file as it then sits on
        // disk.
        String md5 = FileMd5Util.computeMd5(photoFile);
        // On failure the record is still saved without an MD5, an error is shown, and the group
        // delete button is not refreshed.
        if (md5 == null) {
            customerRecordDao.update(item.customerRecord);
            DialogHelper.showTimedDialogRes(activity, R.string.gather_hint_ocr_save_idcard_error, 1);
            return;
        }
        item.customerRecord.setMd5(md5);
        customerRecordDao.update(item.customerRecord);

        refreshGroup(itemView);
    }

    /**
     * Ignores its argument here and returns the gather's list; overriding classes may pick a list
     * per record.
     */
    protected List<CustomerRecord> getBizRecords(Record record) {
        return activity.getGather().getBizRecordList();
    }

    protected void putRecordExtras(Intent intent, Record record) {
    }

    /**
     * Returns the first customer record in the gather's list with the same record id, or null when
     * none matches.
     */
    protected CustomerRecord findCustomerRecord(Record record) {
        for (CustomerRecord customerRecord : activity.getGather().getBizRecordList()) {
            if (TextUtils.equals(customerRecord.getRecordId(), record.getRecordId())) {
                return customerRecord;
            }
        }
        return null;
    }

    /**
     * Subclasses can link more owners; this base only links the gather.
     */
    protected void bindRecord(CustomerRecord customerRecord, Record record) {
        customerRecord.setGather(activity.getGather());
    }

    /**
     * Config lookup depends on the gather's current business status, so the same bundle can give
     * different configs in different phases.
     */
    protected RecordConfig getRecordConfig(RecordBundle bundle) {
        String businessStatus = activity.getGather().getBusinessStatus();
        return cacheManager.getRecordCache().findConfig(bundle, businessStatus);
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * Moves OCR front and back captures into the first item whose marking equals frontName or
     * backName and saves them as taken photos.
     */
    protected void moveOcrFiles(String frontName, String backName) {
        boolean filesReady = false, front = false, back = false;
        if (ocrFrontFile.exists() && ocrFrontThumbFile.exists()) {
            front = true;
        }
        if (ocrBackFile.exists() && ocrBackThumbFile.exists()) {
            back = true;
        }
        // After the flip, true means a side has nothing to move, so a missing side counts as
        // already done; when neither file pair exists the method returns at once.
        if (front || back) {
            back = !back;
            front = !front;
        } else {
            return;
        }

        // The whole pass stops as soon as both sides are done.
        outer_loop:
        for (int groupIndex = 0; groupIndex < formRecordLayout.getChildCount(); ) {
            LinearLayout itemsLayout = (LinearLayout) formRecordLayout.getChildAt(groupIndex).findViewById(R.id.groupItems);
            // Steps by two to skip the divider views that refreshRecordGroups puts between groups:
            // children group, divider, group, divider, group give indices 0, 2 and 4.
            groupIndex += 2;

            for (int itemIndex = 0; itemIndex < itemsLayout.getChildCount(); itemIndex++) {
                ViewGroup itemLayout = (ViewGroup) itemsLayout.getChildAt(itemIndex);
                ItemData item = (ItemData) itemLayout.getTag();

                String recordMarking = item.record.getRecordMarking();
                // Each side is placed only once; a second item with the same marking is left
                // untouched.
                if (frontName.equals(recordMarking) && !front) {
                    front = true;
                    File newFrontFile = FileUtils.getFileInDir(item.subDir, item.fileName);
                    ocrFrontFile.renameTo(newFrontFile);
                    File newFrontThumbFile = FileUtils.getThumbnailFile(newFrontFile);
                    ocrFrontThumbFile.renameTo(newFrontThumbFile);

                    HintImageView itemView = (HintImageView) itemLayout.findViewById(R.id.itemThumbnail);
                    // TAKE mode reads the renamed files in place; ocrLocation is stored as the
                    // photo location.
                    saveItemPhoto(PhotoItemCreateWay.TAKE, null, itemView, ocrLocation);
                } else if (backName.equals(recordMarking) && !back) {
                    back = true;
                    File newBackFile = FileUtils.getFileInDir(item.subDir, item.fileName);
                    ocrBackFile.renameTo(newBackFile);
                    File newBackThumbFile = FileUtils.getThumbnailFile(newBackFile);
                    ocrBackThumbFile.renameTo(newBackThumbFile);

                    HintImageView itemView = (HintImageView) itemLayout.findViewById(R.id.itemThumbnail);
                    saveItemPhoto(PhotoItemCreateWay.TAKE, null, itemView, ocrLocation);
                }

                // Checked after every item, so the loop ends right after the second side is
                // placed.
                filesReady = front && back;
                if (filesReady) {
                    break outer_loop;
                }
            }
        }
    }

    /**
     * Request codes: 1 OCR camera, 2 group photo camera, 3 gallery, 4 video recording, 5 video
     * player, 6 photo picked from the gallery.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        HintImageView itemView = null;
        ItemData item = null;
        switch (requestCode) {
            // 拍照结果
            case 1:
                // Only a successful OCR capture is handed to the subclass.
                if (resultCode == Activity.RESULT_OK) {
                    processIntent(intent);
                }
                break;
            // 流水拍照结果
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // Indices refer to itemViews as filled by PhotoHandler.performAction; each
                    // changed item is saved from the photo file the camera wrote.
                    ArrayList<Integer> modified = intent.getIntegerArrayListExtra("modified");
                    String location = intent.getStringExtra("location");
                    for (int index : modified) {
                        View itemLayout = itemViews.get(index);
                        HintImageView clickedView = (HintImageView) itemLayout.findViewById(R.id.itemThumbnail);
                        saveItemPhoto(PhotoItemCreateWay.TAKE, null, clickedView, location);
                    }
                }
                break;
            // 照片浏览结果
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<Integer> modified = intent.getIntegerArrayListExtra("modified");
                    // Every viewed item is visited: changed ones are reloaded and re-hashed,
                    // unchanged ones are encrypted again after viewItem decrypted them.
                    for (int i = 0; i < itemViews.size(); i++) {
                        View itemLayout = itemViews.get(i);
                        ItemData curItem = (ItemData) itemLayout.getTag();
                        // The header step runs again here because the gallery may have rewritten
                        // the file; the MD5 follows it, as in saveItemPhoto.
                        if (modified.contains(i)) {
                            customerRecordDao.refresh(curItem.customerRecord);

                            // 重置是否加密
                            if (FileCryptUtils.xorFileHeader(curItem.customerRecord)) {
                                curItem.customerRecord.setEncryptFlg("1");
                            }

                            // 重新计算MD5
                            File photoFile = new File(curItem.customerRecord.getFileSavePath());
                            String md5 = FileMd5Util.computeMd5(photoFile);
                            curItem.customerRecord.setMd5(md5);

                            customerRecordDao.update(curItem.customerRecord);

                            // 重新加载缩略图
                            File thumbnailFile = FileUtils.getThumbnailFile(photoFile);
                            HintImageView itemView2 = (HintImageView) itemLayout.findViewById(R.id.itemThumbnail);
                            itemView2.setImage(BitmapUtil.decodeFile(thumbnailFile));
                        } else {
                            FileCryptUtils.encryptRecord(curItem.customerRecord);
                        }
                    }
                    // The gather is reloaded and the upload button shown only when at least one
                    // photo changed.
                    if (modified.size() > 0) {
                        gatherDao.refresh(activity.getGather());
                        activity.showUploadButton();
                    }
                }
                break;
            // 录制视频结果
            case 4:
                // Reads the item from clickedView, which must still be the thumbnail that started
                // the recording.
                itemView = this.clickedView;
                item = (ItemData) itemView.getTag();
                if (resultCode == Activity.RESULT_OK) {
                    // A positive new id means the camera created a customer record, which is
                    // loaded and added to the list; otherwise the existing record is refreshed
                    // from the database.
                    int customerRecordId = intent.getIntExtra("newCustomerRecordId", 0);
                    if (customerRecordId > 0) {
                        item.customerRecord = customerRecordDao.queryById(customerRecordId);
                        getBizRecords(item.record).add(item.customerRecord);
                    } else {
                        customerRecordDao.refresh(item.customerRecord);
                    }
                    gatherDao.refresh(activity.getGather());

                    // The thumbnail comes back inside the result intent rather than from a file.
                    Bitmap thumbnail = intent.getParcelableExtra("videoThumbnail");
                    itemView.setImage(thumbnail);
                    activity.showUploadButton();

                    refreshGroup(itemView);
                }
                break;
            // 播放视频结果
            case 5:
                itemView = this.clickedView;
                item = (ItemData) itemView.getTag();
                // Runs for any result code, so the file decrypted for playback is always encrypted
                // again.
                FileCryptUtils.encryptRecord(item.customerRecord);
                break;
            // 从相册选择照片结果
            case 6:
                itemView = this.clickedView;
                item = (ItemData) itemView.getTag();
                if (resultCode == Activity.RESULT_OK) {
	                // The picked image is loaded on the thread pool executor rather than on the UI
	                // thread.
	                new PhotoLoadTask(this, intent, item, itemView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
            default:
                break;
        }
    }

    /**
     * TAKE means the photo file and its thumbnail are already on disk; CHOOSE means saveItemPhoto
     * must write both from a bitmap.
     */
    protected enum PhotoItemCreateWay {
        TAKE, CHOOSE,
    }


}
