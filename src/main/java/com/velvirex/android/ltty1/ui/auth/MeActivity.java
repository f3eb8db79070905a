package com.velvirex.android.ltty1.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.auth.data.PhoneCodeGetEvent;
import com.velvirex.android.ltty1.ui.auth.data.SpecialAuthSubmitBean;
import com.velvirex.android.ltty1.ui.auth.data.SpecialReviewBean;
import com.velvirex.android.ltty1.ui.auth.utils.SpecialAuthUtils;
import com.velvirex.android.ltty2.model.vm.MaterialAuthVM;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 作者认证：填姓名、身份证号、身份证照片、手机号和短信验证码、银行卡，提交审核。
 * 已提交过的认证资料会先填回表单，再提交即为更新。认证提交成功后发出 KEY_SPECIAL_AUTH_SUCCESS_EVENT，
 * 个人主页据此重新查询作者身份。
 */
public class MeActivity extends SystemBarActivity {
    private static final int REQUEST_ID_PHOTO = 4101;
    /**
     * 用户资料里没有区号时发验证码用的区号
     */
    private static final String AREA_NO_DEFAULT = "86";

    private ImageView backView;
    private EditText nameInput;
    private EditText idCardInput;
    private ImageView idPhotoView;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView codeButton;
    private EditText bankCardInput;
    private EditText bankNameInput;
    private TextView submitButton;

    private MaterialAuthVM viewModel;
    private final SpecialAuthUtils countdown = SpecialAuthUtils.Companion.create();
    /**
     * 已提交过的认证资料；为 null 时本次提交为新建
     */
    private SpecialReviewBean review;
    private File idPhotoFile;

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, MeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_auth;
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(MaterialAuthVM.class);
        viewModel.setOwner(this);
    }

    @Override
    protected void initView() {
        backView = findView(R.id.special_auth_back);
        nameInput = findView(R.id.special_auth_name);
        idCardInput = findView(R.id.special_auth_id_card);
        idPhotoView = findView(R.id.special_auth_id_photo);
        phoneInput = findView(R.id.special_auth_phone);
        codeInput = findView(R.id.special_auth_code);
        codeButton = findView(R.id.special_auth_code_button);
        bankCardInput = findView(R.id.special_auth_bank_card);
        bankNameInput = findView(R.id.special_auth_bank_name);
        submitButton = findView(R.id.special_auth_submit);
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobile())) {
            phoneInput.setText(userInfo.getMobile());
        }
    }

    @Override
    protected void bindEvent() {
        backView.setOnClickListener(v -> finish());
        idPhotoView.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_ID_PHOTO);
        });
        codeButton.setOnClickListener(v -> sendCode());
        submitButton.setOnClickListener(v -> submit());
        viewModel.phoneCode.observe(this, new LiveDataObserver<PhoneCodeGetEvent>() {
            @Override
            public void onSuccess(PhoneCodeGetEvent data) {
                if (data.getState() == PhoneCodeGetEvent.SUCCESS) {
                    countdown.startCountdown(codeButton, phoneInput, getResources());
                } else {
                    ToastUtils.show(data.getErrMsg());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
        viewModel.authGet.observe(this, new LiveDataObserver<SpecialReviewBean>() {
            @Override
            public void onSuccess(SpecialReviewBean data) {
                if (data != null) {
                    showReview(data);
                }
            }
        });
        viewModel.autSubmit.observe(this, new LiveDataObserver<SpecialAuthSubmitBean>() {
            @Override
            public void onSuccess(SpecialAuthSubmitBean data) {
                hideDialogLoading();
                ToastUtils.show(data.getErrMsg());
                if (data.getState() == SpecialAuthSubmitBean.SUCCESS) {
                    LiveEventBus.get("KEY_SPECIAL_AUTH_SUCCESS_EVENT", Intent.class).post(new Intent());
                    finish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideDialogLoading();
                ToastUtils.show(errorMsg);
            }
        });
    }

    @Override
    protected void initData() {
        viewModel.getMaterialAuth((int) LoginManager.getUid2());
    }

    /**
     * 已有的认证资料填回表单
     */
    private void showReview(SpecialReviewBean data) {
        review = data;
        nameInput.setText(data.getName());
        idCardInput.setText(data.getIdCard());
        phoneInput.setText(data.getPhoneNum());
        bankCardInput.setText(data.getBankCard());
        bankNameInput.setText(data.getBankName());
        if (!TextUtils.isEmpty(data.getIdUrl())) {
            Glide.with(this).load(data.getIdUrl()).into(idPhotoView);
        }
    }

    private void sendCode() {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone)) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        String areaNo = userInfo != null && !TextUtils.isEmpty(userInfo.getAreaNo()) ? userInfo.getAreaNo() : AREA_NO_DEFAULT;
        viewModel.sendAuthCode(phone, areaNo);
    }

    /**
     * 检查必填项后提交；身份证照片没有重新选时沿用已提交的
     */
    private void submit() {
        String name = nameInput.getText().toString().trim();
        String idCard = idCardInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtils.show("请填写完整的认证资料");
            return;
        }
        boolean hasIdPhoto = idPhotoFile != null || (review != null && !TextUtils.isEmpty(review.getIdUrl()));
        if (!hasIdPhoto) {
            ToastUtils.show("请上传身份证照片");
            return;
        }
        SpecialReviewBean newReview = new SpecialReviewBean();
        if (review != null) {
            newReview.setId(review.getId());
            newReview.setType(review.getType());
            newReview.setImgUrl(review.getImgUrl());
            // A new photo replaces the submitted one; without one the submitted photo stays.
            newReview.setIdUrl(idPhotoFile == null ? review.getIdUrl() : null);
            newReview.setSubmitType("update");
        } else {
            newReview.setSubmitType("save");
        }
        newReview.setName(name);
        newReview.setIdCard(idCard);
        newReview.setPhoneNum(phone);
        newReview.setCode(code);
        newReview.setBankCard(bankCardInput.getText().toString().trim());
        newReview.setBankName(bankNameInput.getText().toString().trim());
        List<File> files = new ArrayList<>();
        if (idPhotoFile != null) {
            files.add(idPhotoFile);
        }
        showDialogLoading();
        viewModel.submitAuthFormData(files, newReview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ID_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String path = PathUtils.getPath(this, uri);
            if (path != null) {
                idPhotoFile = new File(path);
                Glide.with(this).load(idPhotoFile).into(idPhotoView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (codeButton != null && codeButton.getTag() != null) {
            countdown.stopCountdown();
        }
        super.onDestroy();
    }
}
