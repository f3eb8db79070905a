/*
 * Builds a lineup card for one match, renders it to a PNG and offers the file for sharing.
 * onCreate sets the layout and calls bindViews, which looks up every view and then calls
 * fillContent. fillContent writes the match header, lays out both teams' players by formation
 * through bindShareData and draws the QR code. It then renders the capture view offscreen with
 * viewToBitmap and saves it with saveBitmapToFile. 200 ms later, shareImage opens either the
 * system share sheet or a share dialog, whose sixth item asks the media scanner to index the file.
 * The activity and data from the constructor, and availableWidth from fillContent, are shared
 * across these steps.
 */
package com.velvirex.android.ltty.ui.detail.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.velvirex.android.baselib.api.data.FootballBattleArrayShareData;
import com.velvirex.android.baselib.api.data.MatchLineupItemBean;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.sharesdk.FootballBattleArrayShareDialog;
import com.velvirex.android.common.sharesdk.system.SystemShareManager;
import com.velvirex.android.common.sharesdk.system.SystemShareUtil;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.ScreenUtils;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.detail.widget.FootballLineupShareView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 足球阵容的弹窗
 */
public class FootballBattleArrayImgShowDialog2 extends Dialog {

    private ImageView hostLogo;
    private TextView hostName;
    private TextView leagueRound;
    private TextView score;
    private TextView time;
    private ImageView guestLogo;
    private TextView guestName;
    private ImageView qrCode;

    private TextView hostCoach;
    private TextView hostFormation;
    private TextView guestCoach;
    private TextView guestFormation;
    private FootballLineupShareView hostLineupView;
    private FootballLineupShareView guestLineupView;
    private FlexboxLayout hostLineup;
    private FlexboxLayout guestLineup;
    private TextView referee;
    private ImageView hostLogoShare;
    private ImageView guestLogoShare;
    /**
     * Root of the area rendered into the saved image; its parent view is also the tap-to-dismiss
     * target.
     */
    private View captureView;
    private Activity activity;
    private FootballBattleArrayShareData shareData;
    /**
     * Width in pixels that is split evenly among the players of one formation row; fillContent
     * sets it before bindShareData reads it.
     */
    private int availableWidth;
    /**
     * Replaced with a new instance for every player view, so it only ever holds the last item's
     * params.
     */
    private FlexboxLayout.LayoutParams itemLayoutParams;
    /**
     * Created on the first share and reused afterwards, so its file path and click listener keep
     * the file from that first call.
     */
    private FootballBattleArrayShareDialog shareDialog;

    /**
     * Only stores the host activity and the data; nothing is bound or drawn until onCreate runs.
     */
    public FootballBattleArrayImgShowDialog2(@NonNull Activity context, FootballBattleArrayShareData shareData) {
        super(context, R.style.common_dialog);
        activity = context;
        this.shareData = shareData;
    }


    /**
     * Renders a view without relying on on-screen layout: measuring with EXACTLY specs and laying
     * it out at the origin forces the requested pixel size, so getWidth and getHeight below equal
     * bitmapWidth and bitmapHeight.
     */
    private Bitmap viewToBitmap(View view, int bitmapWidth, int bitmapHeight) {
        //指定确切的宽度和高度
        int specWidth = View.MeasureSpec.makeMeasureSpec(bitmapWidth, View.MeasureSpec.EXACTLY);
        //精确值为宽高值（由执行measure时传入）
        int specHeight = View.MeasureSpec.makeMeasureSpec(bitmapHeight, View.MeasureSpec.EXACTLY);
        //让传递到该函数中的view参数执行测量操作，此过程完成后，该view就会有相应的宽高值；
        view.measure(specWidth, specHeight);
        //本函数执行结束后,将会对view的量及上下左右坐标进行确定的赋值；
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is filled first so any transparent parts of the layout come out white in the
        // image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        return bitmap;
    }

    /**
     * fillContent is called last because it writes into every field assigned here and captures
     * captureView.
     */
    private void bindViews() {
        hostLogo = findViewById(R.id.ij);
        hostName = findViewById(R.id.ib);
        leagueRound = findViewById(R.id.fv);
        score = findViewById(R.id.rg3);
        time = findViewById(R.id.s);
        guestLogo = findViewById(R.id.fn);
        guestName = findViewById(R.id.fr);
        qrCode = findViewById(R.id.rer);

        hostCoach = findViewById(R.id.rhh);
        hostFormation = findViewById(R.id.rhe);
        guestCoach = findViewById(R.id.rez);
        guestFormation = findViewById(R.id.ren);

        hostLineupView = findViewById(R.id.rhf);
        guestLineupView = findViewById(R.id.rhb);

        hostLineup = findViewById(R.id.rhd);
        guestLineup = findViewById(R.id.rhj);

        referee = findViewById(R.id.rec);
        hostLogoShare = findViewById(R.id.rhi);
        guestLogoShare = findViewById(R.id.rhy);

        // A tap on the parent of the capture area dismisses the dialog.
        captureView = findViewById(R.id.vz);
        ((View) captureView.getParent()).setOnClickListener(this::onDismissClick);
        fillContent();
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    /**
     * 主场排序
     */
    private static int compareHostByPosition(MatchLineupItemBean o1, MatchLineupItemBean o2) {
        // Orders ascending by position; Integer.compare avoids the overflow a subtraction could
        // give.
        return Integer.compare(o1.getPosition(), o2.getPosition());
    }

    /**
     * 客场排序
     */
    private static int compareGuestByPosition(MatchLineupItemBean o1, MatchLineupItemBean o2) {
        return Integer.compare(o1.getPosition(), o2.getPosition());
    }

    /**
     * 刷新文件  通知系统图库更新
     */
    private void scanMediaFile(File bitmapFile) {
        // A null file or activity makes this a no-op.
        if (bitmapFile == null || activity == null) {
            return;
        }
        Uri uri = Uri.fromFile(bitmapFile);
        // The scan broadcast asks the media scanner to index the saved file so that it appears in
        // the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        activity.sendBroadcast(intent);
    }

    /**
     * 保存图片到本地文件
     */
    private File saveBitmapToFile(Bitmap bitmap) {
        FileOutputStream fOut = null;
        DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            // Saves into a "dq" folder at the root of external storage; mkdir creates only that
            // last folder.
            String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dq";
            File filePic = new File(savePath);
            if (!filePic.exists()) {
                filePic.mkdir();
            }
            // Names are image_ plus a 14-digit yyyyMMddHHmmss stamp, so two saves within the same
            // second use the same file name.
            filePic = new File(savePath, "image_" + formatter.format(new Date()) + ".png");
            fOut = new FileOutputStream(filePic);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            return filePic;
        } catch (Exception e) {
            // On any failure the stream is closed if it was opened, and null is returned, which
            // fillContent treats as nothing to share.
            e.printStackTrace();
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }

    /**
     * Fills both teams' coach and formation labels, falling back to "-" and "阵型：-" when a value is
     * empty, and then builds each team's player grid.
     */
    private void bindShareData(FootballBattleArrayShareData data) {
        String hostCoachName = data.getHostCoachName();
        String hostFormationValue = data.getHostFormation();
        String guestCoachtName = data.getGuestCoachName();
        String guestFormationValue = data.getGuestFormation();

        hostCoach.setText(TextUtils.isEmpty(hostCoachName) ? "-" : ("" + hostCoachName));
        hostFormation.setText(TextUtils.isEmpty(hostFormationValue) ? "阵型：-" : ("阵型：" + hostFormationValue));

        guestCoach.setText(TextUtils.isEmpty(guestCoachtName) ? "-" : ("" + guestCoachtName));
        guestFormation.setText(TextUtils.isEmpty(guestFormationValue) ? "阵型：-" : ("阵型：" + guestFormationValue));

        //主队
        List<MatchLineupItemBean> hostList = data.getHostList();
        //客队
        List<MatchLineupItemBean> guestList = data.getGuestList();

        int[] hostDispensationLine = null;
        MatchLineupItemBean hostPos0 = null;

        int[] guestDispensationLine = null;
        MatchLineupItemBean guestPos0 = null;
        // Only a non-empty host list gets the single getHostPos0 view and a grid; the list is
        // sorted in place by position so its order matches the formation rows.
        if (hostList != null && !hostList.isEmpty()) {
            //主队按位置升序
            Collections.sort(hostList,
                    (o1, o2) -> compareHostByPosition(o1, o2));
            hostPos0 = data.getHostPos0();
            hostLineupView.setData(hostPos0, true);
            hostLineupView.setVisibility(View.VISIBLE);
            hostLineup.removeAllViews();
            //开始在容器中装载数据
            if (!TextUtils.isEmpty(hostFormationValue)&&hostFormationValue.contains("-")) {
                String[] strs = hostFormationValue.split("-");
                hostDispensationLine = new int[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    // parseInt throws on any part that is not a number, and the exception travels
                    // up to the catch in onCreate.
                    hostDispensationLine[i] = Integer.parseInt(strs[i]);
                }
                // position walks the sorted list across all rows, so the list must hold at least
                // as many entries as the formation numbers add up to, for example 10 for "4-4-2".
                int position = 0;
                for (int i = 0; i < hostDispensationLine.length; i++) {
                    int lineCount = hostDispensationLine[i];
                    // Each row splits availableWidth evenly, and all rows share a fixed 160 dp of
                    // height. For "4-3-3" with availableWidth at 960 px, first-row items are 240
                    // px wide, the next two rows' items are 320 px wide, and each row gets a third
                    // of the height. A zero in the formation would divide by zero.
                    int itemWidth = (availableWidth / lineCount);
                    int height = SmartUtil.dp2px(160) / hostDispensationLine.length;
                    for (int j = 0; j < lineCount; j++) {
                        MatchLineupItemBean tempMatchLineupItemBean = hostList.get(position);
                        position++;
                        FootballLineupShareView item = new FootballLineupShareView(activity);
                        item.setData(tempMatchLineupItemBean, true);
                        itemLayoutParams = new FlexboxLayout.LayoutParams(itemWidth, height);
                        item.setLayoutParams(itemLayoutParams);
                        hostLineup.addView(item);
                    }
                }
            }
        }

        // Same steps as the host side, with false passed to setData for the guest team.
        if (guestList != null && !guestList.isEmpty()) {
            //客队
            Collections.sort(guestList,
                    (o1, o2) -> compareGuestByPosition(o1, o2));
            guestPos0 = data.getGuestPos0();
            guestLineupView.setData(guestPos0, false);
            guestLineupView.setVisibility(View.VISIBLE);
            guestLineup.removeAllViews();
            //开始在容器中装载数据
            if (!TextUtils.isEmpty(guestFormationValue)&&guestFormationValue.contains("-")) {
                String[] strs = guestFormationValue.split("-");
                guestDispensationLine = new int[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    guestDispensationLine[i] = Integer.parseInt(strs[i]);
                }
                int position = 0;
                for (int i = 0; i < guestDispensationLine.length; i++) {
                    int lineCount = guestDispensationLine[i];
                    int itemWidth = (availableWidth / lineCount);
                    int height = SmartUtil.dp2px(160) / guestDispensationLine.length;
                    for (int j = 0; j < lineCount; j++) {
                        MatchLineupItemBean tempMatchLineupItemBean = guestList.get(position);
                        position++;
                        FootballLineupShareView item = new FootballLineupShareView(activity);
                        item.setData(tempMatchLineupItemBean, false);
                        itemLayoutParams = new FlexboxLayout.LayoutParams(itemWidth, height);
                        item.setLayoutParams(itemLayoutParams);
                        guestLineup.addView(item);
                    }
                }
            }
        }
    }


    /**
     * The capture at the end does not depend on on-screen layout, because viewToBitmap measures
     * and lays out captureView itself.
     */
    private void fillContent() {
        // Without data, a toast is shown and nothing is drawn, saved or shared.
        if (shareData == null) {
            ToastUtils.showToast(AppUtils.getString(R.string.gg));
            return;
        }
        int headerSize = (int) AppUtils.getDimension(R.dimen.dp_100);
        //队伍logo图片
        ImgLoadUtil.loadResizedImageWithMipmap(activity, shareData.getHostLogo(), hostLogo, headerSize, headerSize);
        //主队名称
        hostName.setText(shareData.getHostName());

        //联赛与轮次
        String leagueRoundStr = shareData.getLeague() + shareData.getRound();
        leagueRound.setText(leagueRoundStr);

        String hostTeamScore = shareData.getHostTeamScore();
        String guestTeamScore = shareData.getGuestTeamScore();
        String scoreStr = "VS";
        // "VS" is used only when both scores are empty; if either is present, both go through
        // parseNumber, so "2" and "1" give "2-1".
        if (TextUtils.isEmpty(hostTeamScore) && TextUtils.isEmpty(guestTeamScore)) {
            scoreStr = "VS";
        } else {
            scoreStr = StringParser.parseNumber(hostTeamScore) + "-" + StringParser.parseNumber(guestTeamScore);
        }
        score.setText(scoreStr);

        //显示时间
        String time1 = TimeUtil.formatTime(shareData.getTime(), "MM-dd HH:mm");
        time.setText(DefaultV.orDefault(time1));

        //客队logo图片
        ImgLoadUtil.loadResizedImageWithMipmap(activity, shareData.getGuestLogo(), guestLogo, headerSize, headerSize);
        //客队名称
        guestName.setText(shareData.getGuestName());

        // The same two logos are loaded again into the images inside the share area.
        ImgLoadUtil.loadResizedImageWithMipmap(activity, shareData.getHostLogo(), hostLogoShare, headerSize, headerSize);

        //客队logo图片
        ImgLoadUtil.loadResizedImageWithMipmap(activity, shareData.getGuestLogo(), guestLogoShare, headerSize, headerSize);
        //裁判
        String refereeStr = shareData.getRefereeName();
        // An empty referee name hides the label.
        referee.setVisibility(TextUtils.isEmpty(refereeStr) ? View.GONE : View.VISIBLE);
        referee.setText(refereeStr);

        // Must be computed before bindShareData, which divides it among each formation row's
        // players; it is the screen width less 114 dp.
        availableWidth = ScreenUtils.getScreenWidth(AppContext.getContext()) - DisplayUtil.dpToPx(114);

        bindShareData(shareData);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps the launcher icon at its raw pixel size instead of scaling it for
        // screen density; it is then passed to createImage with the download URL.
        options.inScaled = false;
        Bitmap betmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher,
                options);
        int spaceQrSize = (int) AppUtils.getDimension(R.dimen.dp_72);
        qrCode.setImageBitmap(CodeUtils.createImage(shareData.getAppDownloadUrl(), spaceQrSize, spaceQrSize, betmap));

        // The capture is as wide as the screen less 76 dp and a fixed 710 dp tall.
        int spaceSize = ScreenUtils.getScreenWidth(AppContext.getContext()) - (int)activity.getResources().getDimension(R.dimen.dp_76);
        int heightPx = SmartUtil.dp2px(710);

        Bitmap captureBitmap = viewToBitmap(captureView, spaceSize, heightPx);
        File captureFile = saveBitmapToFile(captureBitmap);
        // The Handler uses the calling thread's looper, so the share runs on that thread 200 ms
        // later, and only if the file was saved and still exists.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //分享截图
                if (captureFile != null && captureFile.exists()) {
                    shareImage(captureFile);
                }
            }
        }, 200);
    }

    /**
     * The system share path returns at once; otherwise the share dialog is built on first use and
     * then shown.
     */
    private void shareImage(File file) {
        //系统分享或显示分享弹窗
        if (SystemShareManager.getInstance().useSystemShare()) {
            SystemShareUtil.shareImageFile(activity, "分享到", file);
            return;
        }
        if (shareDialog == null) {
            shareDialog = new FootballBattleArrayShareDialog(activity, file.getAbsolutePath());
            shareDialog.setOnItemClickListener(new FootballBattleArrayShareDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //第6项：通知图库更新并关闭弹窗
                    if (6 == position) {
                        scanMediaFile(file);
                        dismiss();
                        ToastUtils.showToast(AppUtils.getString(R.string.gx));
                    }
                }
            });
        }
        shareDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before bindViews looks up its views.
        setContentView(R.layout.ezr);
        try {
            setCanceledOnTouchOutside(true);
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 这两个设置可以让布局宽度充满屏幕
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.dialog_bottom);
            // Any exception from binding, parsing or saving is printed and swallowed, so the
            // dialog can stay open only partly filled.
            bindViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
