/*
 * Shows a dialog where the user picks either an icon drawn over a tinted background or a tinted
 * sticker, sets the tint from a six-slot palette or a color picker, and returns the choice through
 * OnOkListener when confirm is tapped. The constructor loads both palettes from DataMgr, decodes
 * the incoming id (-1 for the default, below 10000 for a sticker, otherwise an icon offset by
 * 10000), builds the dialog and shows it at once. Two flags drive the shared state: mbStikerIcon
 * picks which list and palette are on screen, and mbCurIconMode records whether the current
 * selection is an icon. The list adapter, color buttons and confirm handler all read these flags.
 * The reward-ad methods stand apart: loadRewardAd must run before the watch button in
 * runRewardPopup is tapped, and a granted reward writes the lock flag that getLockFlag maps from
 * mLockIdx.
 */
package princ.lifestyle.CoupleWidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Locale;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Each instance builds and shows its own dialog from the constructor, so the object lives as long
 * as the dialog's listeners hold it.
 */
public class StikerSelectPopup {
    Activity mAct = null;
    /**
     * Receives the final id, drawable resource and tint on confirm; the confirm handler checks for
     * null, so passing null only means nothing is reported.
     */
    OnOkListener mListener = null;
    int mIconId = -1;
    /**
     * mBackColor tints the background behind an icon and mStickerBackColor tints a sticker;
     * confirm reports only one of them, chosen by mbCurIconMode.
     */
    int mBackColor = -1, mStickerBackColor = -1;
    int mStikerResId = -1;
    /**
     * True while the sticker list and sticker palette are on screen; the tabs toggle it and the
     * adapter's row count and layout follow it.
     */
    boolean mbStikerIcon = false;
    /**
     * True when the current selection is an icon, false when it is a sticker; it is set by list
     * clicks and by the constructor and gates the palette buttons.
     */
    boolean mbCurIconMode = true;
    MyListAdapter m_adapter = null;
    DataMgr dataMgr = null;
    /**
     * Icon background palette, kept parallel to mIconColorsFlag so slot i is loaded from flag i;
     * slot 5 is forced transparent whenever the icon palette is applied.
     */
    int[] mIconColors = {0, 0, 0, 0, 0, 0};
    int[] mIconColorsFlag = {DataMgr.FLAG_ICON_COLOR1, DataMgr.FLAG_ICON_COLOR2, DataMgr.FLAG_ICON_COLOR3, DataMgr.FLAG_ICON_COLOR4, DataMgr.FLAG_ICON_COLOR5, DataMgr.FLAG_ICON_COLOR6};
    /**
     * Sticker palette, parallel to mIconColorsFlag2; all six slots are written back to DataMgr
     * after a custom sticker color is picked.
     */
    int[] mIconColors2 = {0, 0, 0, 0, 0, 0};
    int[] mIconColorsFlag2 = {DataMgr.FLAG_STICKER_COLOR1, DataMgr.FLAG_STICKER_COLOR2, DataMgr.FLAG_STICKER_COLOR3, DataMgr.FLAG_STICKER_COLOR4, DataMgr.FLAG_STICKER_COLOR5, DataMgr.FLAG_STICKER_COLOR6};

    /**
     * Stays null until loadRewardAd runs, and the watch button in runRewardPopup dereferences it.
     */
    private RewardedVideoAd mRewardedVideoAd = null;

    ImageView ivStickerNotChangeBtn = null;
    ImageView ivIconBack, ivIcon;
    ImageView ivSticker;
    /**
     * Filled in the constructor from the first six entries of mColorBtnResIds; each button's tag
     * holds its palette slot.
     */
    ImageView[] colorBtns = {null, null, null, null, null, null};
    int[] mColorBtnResIds = {R.id.imageView18, R.id.imageView19, R.id.imageView20, R.id.imageView21, R.id.imageView22, R.id.imageView27, R.id.imageView27_1};

    Locale lo = Locale.getDefault();
    /**
     * Read once at construction, so a locale change while the dialog is open does not switch
     * runRewardPopup's text.
     */
    String languages = lo.getLanguage();
    String KOREAN = "ko";

    /**
     * Set by runRewardPopup and read by onRewarded, so it holds the item whose reward was last
     * offered.
     */
    int mLockIdx = 0;

    /**
     * val is the item id (sticker index, or icon index plus 10000), res the drawable resource,
     * color the tint that matches the selection kind.
     */
    public interface OnOkListener {
        void onSelect(int val,int res, int color);
    }

    StikerSelectPopup(final Activity context, int iconId, int bgColor, OnOkListener listener){

        mAct = context;
        final Dialog dialog = new Dialog(mAct);
        mListener = listener;
        mIconId = iconId;
        mBackColor = bgColor;
        dataMgr = new DataMgr(context);

        // Every icon background slot defaults to white when DataMgr holds no stored value; the
        // sticker slots get six distinct defaults below.
        for (int i = 0; i < 6; i++)mIconColors[i] = dataMgr.getFlagData(mIconColorsFlag[i], Color.parseColor("#ffffff"));
        mIconColors2[0] = dataMgr.getFlagData(mIconColorsFlag2[0], Color.parseColor("#9d9d9d"));
        mIconColors2[1] = dataMgr.getFlagData(mIconColorsFlag2[1], Color.parseColor("#f4558e"));
        mIconColors2[2] = dataMgr.getFlagData(mIconColorsFlag2[2], Color.parseColor("#7c7ef8"));
        mIconColors2[3] = dataMgr.getFlagData(mIconColorsFlag2[3], Color.parseColor("#a0e45c"));
        mIconColors2[4] = dataMgr.getFlagData(mIconColorsFlag2[4], Color.parseColor("#d98944"));
        mIconColors2[5] = dataMgr.getFlagData(mIconColorsFlag2[5], Color.parseColor("#3d3d3d"));

        // With no prior choice, the default is an icon with id 10060, a white-slot background and
        // the last sticker palette color as the sticker tint.
        if(mIconId == -1) {
            mStikerResId = R.drawable.icon2_60;
            mIconId = 10060;
            mBackColor = mIconColors[0];
            mStickerBackColor = mIconColors2[5];
        }else{
            // ids below 10000 are stickers, icon ids are offset by 10000
            if(mIconId < 10000){
                // A sticker id opens the dialog in sticker mode, and bgColor becomes the sticker
                // tint, not the icon background.
                mStikerResId = PR.getStikerResId(mIconId);
                mbStikerIcon = true;
                mbCurIconMode = false;
                mBackColor = mIconColors[0];
                mStickerBackColor = bgColor;
            }else {
                // iconId keeps its 10000 offset here, while the list click handler passes the raw
                // index; getIconResId takes both.
                mStikerResId = PR.getIconResId(false, iconId);
                // For an existing icon, bgColor stays as mBackColor from the field assignment
                // above; the sticker tint starts from palette slot 0.
                mStickerBackColor = mIconColors2[0];
            }
        }

        // The window feature must be requested before setContentView; the transparent background
        // lets the layout draw its own frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOwnerActivity(mAct);
        dialog.setContentView(R.layout.stiker_select_popup);

        ivStickerNotChangeBtn = (ImageView)dialog.findViewById(R.id.imageView27_1);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.imageView26);
        ivClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageView ivConfirm = (ImageView) dialog.findViewById(R.id.imageView17);
        // Dismisses first, then reports the tint that belongs to the current selection kind; e.g.
        // after tapping a sticker, mStickerBackColor is sent even if the icon tab is showing.
        ivConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) {
                    if (mbCurIconMode)mListener.onSelect(mIconId, mStikerResId, mBackColor);
                    else mListener.onSelect(mIconId, mStikerResId, mStickerBackColor);
                }
            }
        });
        // Attaching a click listener makes the layer clickable, so taps on it are consumed there
        // and do nothing.
        RelativeLayout backLayer = (RelativeLayout)dialog.findViewById(R.id.backLayer);
        backLayer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });

        for(int i = 0;i < 6;i++) {
            colorBtns[i] = (ImageView)dialog.findViewById(mColorBtnResIds[i]);
            colorBtns[i].setTag(i);
            colorBtns[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in the loop gives the slot index, so a single listener body
                    // serves all six buttons.
                    int idx = (int)v.getTag();
                    // A palette button only acts when the shown palette matches the selection
                    // kind; e.g. on the icon tab with a sticker selected, mbCurIconMode is false
                    // and the tap returns.
                    if(mbStikerIcon == false) {
                        if(mbCurIconMode == false)return;
                        if(idx == 5){
                            // Slot 5 of the icon palette is always transparent, so choosing it
                            // clears the icon background.
                            mIconColors[5] = Color.parseColor("#00000000");
                        }
                        mBackColor = mIconColors[idx];
                        PR.setImageColorFilter(ivIconBack, mIconColors[idx]);
                    }else{
                        if(mbCurIconMode == true)return;
                        mStickerBackColor = mIconColors2[idx];
                        PR.setImageColorFilter(ivSticker, mIconColors2[idx]);
                    }
                }
            });
        }
        // Needs colorBtns and ivStickerNotChangeBtn already found, which is why it runs after the
        // button loop.
        setColorBtnColor();

        ImageView ivAddColor = (ImageView) dialog.findViewById(R.id.imageView23);
        ivAddColor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker opens on icon slot 5 in both modes, which on the icon side is the
                // transparent slot.
                final int initialColor = mIconColors[5];
                AmbilWarnaDialog dlg = new AmbilWarnaDialog(mAct, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener(){
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color)
                    {
                        if(mbStikerIcon == false) {
                            mBackColor = color;
                            PR.setImageColorFilter(ivIconBack, mBackColor);
                            // The icon side hands the new color to DataMgr.resetIconColors instead
                            // of writing the six flags itself as the sticker side does.
                            dataMgr.resetIconColors(mBackColor);

                            // Pushes the new color to the front and shifts slots 0..3 down one
                            // place, dropping old slot 4; e.g. [A,B,C,D,E,T] with X becomes
                            // [X,A,B,C,D,T].
                            int[] arr = {mIconColors[0], mIconColors[1], mIconColors[2], mIconColors[3], mIconColors[4], mIconColors[5]};
                            mIconColors[0] = color;
                            mIconColors[1] = arr[0];
                            mIconColors[2] = arr[1];
                            mIconColors[3] = arr[2];
                            mIconColors[4] = arr[3];
                            mIconColors[5] = Color.parseColor("#00000000");

                            // Only buttons 0..4 are retinted here; slot 5 keeps its fixed color
                            // and is not shown on a button.
                            for (int i = 0; i < 5; i++) PR.setImageColorFilter(colorBtns[i], mIconColors[i]);
                        }else{
                            mStickerBackColor = color;
                            PR.setImageColorFilter(ivSticker, mStickerBackColor);

                            // Same shift as the icon side, but slot 5 is reset to its fixed dark
                            // default and all six slots are persisted below.
                            int[] arr = {mIconColors2[0], mIconColors2[1], mIconColors2[2], mIconColors2[3], mIconColors2[4], mIconColors2[5]};
                            mIconColors2[0] = color;
                            mIconColors2[1] = arr[0];
                            mIconColors2[2] = arr[1];
                            mIconColors2[3] = arr[2];
                            mIconColors2[4] = arr[3];
                            mIconColors2[5] = Color.parseColor("#3d3d3d");
                            for (int i = 0; i < 6; i++) dataMgr.setFlagData(mIconColorsFlag2[i], mIconColors2[i]);

                            for (int i = 0; i < 5; i++) PR.setImageColorFilter(colorBtns[i], mIconColors2[i]);
                        }
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog){
                    }
                });
                dlg.show();
            }
        });

        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        listView.setCacheColorHint(Color.parseColor("#00000000"));
        // The adapter reads mbStikerIcon on every call, so notifyDataSetChanged after a tab switch
        // is enough to swap the list contents.
        m_adapter = new MyListAdapter(mAct);
        listView.setAdapter(m_adapter);

        ivIconBack = (ImageView) dialog.findViewById(R.id.imageView24);
        ivIcon  = (ImageView) dialog.findViewById(R.id.imageView25);
        ivSticker = (ImageView)dialog.findViewById(R.id.imageView255);
        // Only the preview matching the incoming selection kind gets the drawable; the other stays
        // empty until a list item is tapped.
        if(mbStikerIcon)ivSticker.setImageResource(mStikerResId);
        else ivIcon.setImageResource(mStikerResId);

        // Both previews are tinted now even though only one is visible, so a later switch of
        // selection kind shows a color already set.
        PR.setImageColorFilter(ivSticker, mStickerBackColor);
        PR.setImageColorFilter(ivIconBack, mBackColor);

        final TextView tvWhiteIconBtn = (TextView) dialog.findViewById(R.id.textView46);
        final TextView tvColorIconBtn= (TextView) dialog.findViewById(R.id.textView47);
        // Switching tabs changes only the list and palette; the current selection and
        // mbCurIconMode stay as they were.
        tvWhiteIconBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mbStikerIcon = false;
                m_adapter.notifyDataSetChanged();
                tvWhiteIconBtn.setBackgroundColor(Color.parseColor("#eef2f5"));
                tvColorIconBtn.setBackgroundColor(Color.parseColor("#ffffff"));
                setColorBtnColor();
            }
        });
        tvColorIconBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mbStikerIcon = true;
                m_adapter.notifyDataSetChanged();
                tvWhiteIconBtn.setBackgroundColor(Color.parseColor("#ffffff"));
                tvColorIconBtn.setBackgroundColor(Color.parseColor("#eef2f5"));
                setColorBtnColor();
            }
        });

        // Initial visibility follows the decoded id: a sticker shows the sticker preview and its
        // fixed-color button, an icon shows the icon over its tinted background.
        if(mbStikerIcon == true){
            ivStickerNotChangeBtn.setVisibility(View.VISIBLE);
            ivIconBack.setVisibility(View.INVISIBLE);
            ivSticker.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.INVISIBLE);
            tvWhiteIconBtn.setBackgroundColor(Color.parseColor("#ffffff"));
            tvColorIconBtn.setBackgroundColor(Color.parseColor("#eef2f5"));
        }else{
            ivStickerNotChangeBtn.setVisibility(View.INVISIBLE);
            ivIconBack.setVisibility(View.VISIBLE);
            ivSticker.setVisibility(View.INVISIBLE);
            ivIcon.setVisibility(View.VISIBLE);
            tvWhiteIconBtn.setBackgroundColor(Color.parseColor("#eef2f5"));
            tvColorIconBtn.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        dialog.show();
    }

    /**
     * m is remembered in mLockIdx so the reward callback knows which lock flag to set.
     */
    public void runRewardPopup(int m)
    {
        mLockIdx = m;

        AlertDialog.Builder alert = new AlertDialog.Builder(mAct);
        alert.setTitle(mAct.getString(R.string.app_name));
        String noStr = "";
        String yesStr = "";
        // Korean locales get fixed Korean text, every other locale gets string resources.
        if(languages.equals(KOREAN)){
            alert.setMessage("광고를 보고\n아이콘을 받아가세요!");
            noStr = "아니요";
            yesStr = "받기";
        }else{
            alert.setMessage(mAct.getString(R.string.adver_trans1));
            noStr = mAct.getString(R.string.no);
            yesStr = mAct.getString(R.string.adver_trans2);
        }
        // The decline label sits on the positive button and the watch label on the negative
        // button, so only the negative button shows the ad.
        alert.setPositiveButton(noStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
            }
        });
        alert.setNegativeButton(yesStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // If the ad has not finished loading, the user only gets a toast and no reward is
                // granted.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }else{
                    Toast.makeText(mAct, mAct.getString(R.string.adver_trans4), Toast.LENGTH_SHORT).show();
                }
            }
        });
        alert.show();
    }

    /**
     * Registers the listener before the first load so callbacks from that load are delivered.
     */
    public void loadRewardAd()
    {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mAct);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                // Stores 1 under the flag for mLockIdx and redraws the list so it can reflect the
                // new state.
                dataMgr.setFlagData(getLockFlag(mLockIdx), 1);
                m_adapter.notifyDataSetChanged();
                Toast.makeText(mAct, mAct.getString(R.string.adver_trans3), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Requests the next ad once one closes, so a later runRewardPopup can show it
                // again.
                if (mRewardedVideoAd.isLoaded() == false) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mRewardedVideoAd.loadAd(PR.ADMOB_REWARD, adRequest);
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mRewardedVideoAd.loadAd(PR.ADMOB_REWARD, adRequest);
    }

    /**
     * Each row holds five cells, so position p covers item indices 5p to 5p+4.
     */
    public class MyListAdapter extends BaseAdapter {
        Context maincon;
        LayoutInflater Inflater;

        public MyListAdapter(Context context) {
            super();
            maincon = context;
            Inflater = (LayoutInflater) maincon.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Two view types keep the ListView from recycling an icon row as a sticker row after a tab
         * switch, since the two layouts differ.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if(!mbStikerIcon)return 0;
            else return 1;
        }

        @Override
        public int getCount() {
            // Icon mode has 27 rows (indices 0..134) and sticker mode 30 rows (indices 0..149).
            if(!mbStikerIcon)return 27;
            else return 30;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View thisView;
            // A recycled view already has the layout for this view type, so inflation happens only
            // for new rows.
            if(convertView == null) {
                if(!mbStikerIcon)convertView = Inflater.inflate(R.layout.icon_item, parent, false);
                else convertView = Inflater.inflate(R.layout.icon_item2, parent, false);
            }
            thisView = convertView;

            int []resIds = {R.id.imageView28, R.id.imageView29, R.id.imageView30, R.id.imageView31, R.id.imageView32};
            if(!mbStikerIcon) {
                int []lockResIds = {R.id.imageView28_l, R.id.imageView29_l, R.id.imageView30_l, R.id.imageView31_l, R.id.imageView32_l};

                for (int i = 0; i < 5; i++) {
                    final ImageView iconView = (ImageView) thisView.findViewById(resIds[i]);
                    ImageView lockView = (ImageView) thisView.findViewById(lockResIds[i]);
                    // E.g. position 3, cell 2 gives index 17; the tag carries it to the click
                    // handler because the loop variable cannot be read there.
                    int idx = position * 5 + i;
                    iconView.setTag(idx);
                    // Lock overlays are always hidden here, whatever lock flags DataMgr holds.
                    lockView.setVisibility(View.INVISIBLE);
                    iconView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            int idx = (int) v.getTag();
                            mbCurIconMode = true;
                            ivIconBack.setVisibility(View.VISIBLE);
                            ivSticker.setVisibility(View.INVISIBLE);
                            ivIcon.setVisibility(View.VISIBLE);
                            // Icon ids carry the 10000 offset so the constructor can tell them
                            // from stickers; index 17 becomes 10017.
                            mIconId = idx + 10000;
                            mStikerResId = PR.getIconResId(false, idx);
                            ivIcon.setImageResource(mStikerResId);
                        }
                    });
                    iconView.setImageResource(PR.getIconResId(false, idx));
                }
            }else{
                for (int i = 0; i < 5; i++) {
                    final ImageView iconView = (ImageView) thisView.findViewById(resIds[i]);
                    int idx = position * 5 + i;
                    iconView.setTag(idx);
                    iconView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            ivIconBack.setVisibility(View.INVISIBLE);
                            ivSticker.setVisibility(View.VISIBLE);
                            ivIcon.setVisibility(View.INVISIBLE);
                            int idx = (int)v.getTag();
                            mbCurIconMode = false;
                            // Sticker ids are the raw index, matching the constructor's
                            // below-10000 rule.
                            mIconId = idx;
                            mStikerResId = PR.getStikerResId(mIconId);
                            ivSticker.setImageResource(mStikerResId);
                        }
                    });
                    iconView.setImageResource(PR.getStikerResId(idx));
                    // List thumbnails use a fixed dark tint; the chosen palette color is applied
                    // only to the preview.
                    PR.setImageColorFilter(iconView, Color.parseColor("#353535"));
                }
            }
            return thisView;
        }
    }

    /**
     * Applies the palette for the shown tab to the buttons and shows or hides
     * ivStickerNotChangeBtn to match.
     */
    public void setColorBtnColor(){
        for(int i = 0;i < 6;i++){
            if(mbStikerIcon == false){
                // In icon mode slot 5 is reset to transparent rather than drawn on a button.
                if(i == 5){
                    mIconColors[5] = Color.parseColor("#00000000");
                }else PR.setImageColorFilter(colorBtns[i], mIconColors[i]);
            }else{
                // In sticker mode slot 5's color is drawn on ivStickerNotChangeBtn instead of
                // colorBtns[5].
                if(i == 5)PR.setImageColorFilter(ivStickerNotChangeBtn, mIconColors2[5]);
                else PR.setImageColorFilter(colorBtns[i], mIconColors2[i]);
            }
        }

        if(mbStikerIcon == false){
            ivStickerNotChangeBtn.setVisibility(View.INVISIBLE);
        }else{
            ivStickerNotChangeBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps indices 90..134 onto lock flags 1..45 in order, e.g. 100 gives FLAG_ICON_LOCK11; any
     * other index falls back to FLAG_ICON_LOCK1.
     */
    public int getLockFlag(int idx)
    {
        if(idx == 90)return DataMgr.FLAG_ICON_LOCK1;
        else if(idx == 91)return DataMgr.FLAG_ICON_LOCK2;
        else if(idx == 92)return DataMgr.FLAG_ICON_LOCK3;
        else if(idx == 93)return DataMgr.FLAG_ICON_LOCK4;
        else if(idx == 94)return DataMgr.FLAG_ICON_LOCK5;
        else if(idx == 95)return DataMgr.FLAG_ICON_LOCK6;
        else if(idx == 96)return DataMgr.FLAG_ICON_LOCK7;
        else if(idx == 97)return DataMgr.FLAG_ICON_LOCK8;
        else if(idx == 98)return DataMgr.FLAG_ICON_LOCK9;
        else if(idx == 99)return DataMgr.FLAG_ICON_LOCK10;
        else if(idx == 100)return DataMgr.FLAG_ICON_LOCK11;
        else if(idx == 101)return DataMgr.FLAG_ICON_LOCK12;
        else if(idx == 102)return DataMgr.FLAG_ICON_LOCK13;
        else if(idx == 103)return DataMgr.FLAG_ICON_LOCK14;
        else if(idx == 104)return DataMgr.FLAG_ICON_LOCK15;
        else if(idx == 105)return DataMgr.FLAG_ICON_LOCK16;
        else if(idx == 106)return DataMgr.FLAG_ICON_LOCK17;
        else if(idx == 107)return DataMgr.FLAG_ICON_LOCK18;
        else if(idx == 108)return DataMgr.FLAG_ICON_LOCK19;
        else if(idx == 109)return DataMgr.FLAG_ICON_LOCK20;
        else if(idx == 110)return DataMgr.FLAG_ICON_LOCK21;
        else if(idx == 111)return DataMgr.FLAG_ICON_LOCK22;
        else if(idx == 112)return DataMgr.FLAG_ICON_LOCK23;
        else if(idx == 113)return DataMgr.FLAG_ICON_LOCK24;
        else if(idx == 114)return DataMgr.FLAG_ICON_LOCK25;
        else if(idx == 115)return DataMgr.FLAG_ICON_LOCK26;
        else if(idx == 116)return DataMgr.FLAG_ICON_LOCK27;
        else if(idx == 117)return DataMgr.FLAG_ICON_LOCK28;
        else if(idx == 118)return DataMgr.FLAG_ICON_LOCK29;
        else if(idx == 119)return DataMgr.FLAG_ICON_LOCK30;
        else if(idx == 120)return DataMgr.FLAG_ICON_LOCK31;
        else if(idx == 121)return DataMgr.FLAG_ICON_LOCK32;
        else if(idx == 122)return DataMgr.FLAG_ICON_LOCK33;
        else if(idx == 123)return DataMgr.FLAG_ICON_LOCK34;
        else if(idx == 124)return DataMgr.FLAG_ICON_LOCK35;
        else if(idx == 125)return DataMgr.FLAG_ICON_LOCK36;
        else if(idx == 126)return DataMgr.FLAG_ICON_LOCK37;
        else if(idx == 127)return DataMgr.FLAG_ICON_LOCK38;
        else if(idx == 128)return DataMgr.FLAG_ICON_LOCK39;
        else if(idx == 129)return DataMgr.FLAG_ICON_LOCK40;
        else if(idx == 130)return DataMgr.FLAG_ICON_LOCK41;
        else if(idx == 131)return DataMgr.FLAG_ICON_LOCK42;
        else if(idx == 132)return DataMgr.FLAG_ICON_LOCK43;
        else if(idx == 133)return DataMgr.FLAG_ICON_LOCK44;
        else if(idx == 134)return DataMgr.FLAG_ICON_LOCK45;
        else return  DataMgr.FLAG_ICON_LOCK1;
    }
}
