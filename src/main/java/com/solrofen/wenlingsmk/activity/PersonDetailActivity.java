/*
 * Shows the signed-in user's profile and lets them replace their avatar. Display data arrives as
 * intent extras ("img_path", "phone", "name", "certno"), partly combined with values from
 * SharePerenceUntil, and each sensitive value is masked through StringUtils.desensit. Tapping the
 * avatar row first checks camera and storage permissions, then offers camera or gallery through
 * CommonPopupWindow. Both routes return through onActivityResult under one request code. The
 * chosen file is read into bytes, Base64-encoded and posted as request 1005. The reply comes back
 * on a Handler that shows the new image only for result "990000". handler() must run before any
 * upload so that the Handler exists when uppic hands it to XUtilsHelper.
 */
package com.solrofen.wenlingsmk.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solrofen.wenlingsmk.R;
import com.solrofen.wenlingsmk.basic.AppConsts;
import com.solrofen.wenlingsmk.basic.BaseActivity;
import com.solrofen.wenlingsmk.bean.FirstGsonBean;
import com.solrofen.wenlingsmk.bean.UpImageBean;
import com.solrofen.wenlingsmk.bean.VRegisterBean;
import com.solrofen.wenlingsmk.fragment.MyFragment;
import com.solrofen.wenlingsmk.function.utils.GlideEngine;
import com.solrofen.wenlingsmk.function.utils.PermissionsUtils;
import com.solrofen.wenlingsmk.function.utils.StringUtils;
import com.solrofen.wenlingsmk.utils.Config;
import com.solrofen.wenlingsmk.utils.ImageViewUtils;
import com.solrofen.wenlingsmk.utils.PswUntils;
import com.solrofen.wenlingsmk.utils.SharePerenceUntil;
import com.solrofen.wenlingsmk.utils.Utils;
import com.solrofen.wenlingsmk.utils.XUtilsHelper;
import com.solrofen.wenlingsmk.utils.log.ToastUtils;
import com.solrofen.wenlingsmk.wedght.CommonPopupWindow;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorStyle;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonDetailActivity extends BaseActivity implements View.OnClickListener {


    private Handler handler;
    private FirstGsonBean getdata;
    private VRegisterBean uoloadinfo;
    private UpImageBean imginfo;
    private LinearLayout line_setimg;
    /**
     * Filesystem path of the last picked image; the Handler loads it into the avatar view after a
     * successful upload, so it must be set before uppic runs.
     */
    private String imagePath;
    private ImageView img_myimg;
    private TextView myname_txt, mynum_txt, myphone_txt;
    private MyFragment mupdate;
    Bitmap photo;
    /**
     * Holds the upload response parsed in the Handler; its result code decides whether the new
     * avatar is shown.
     */
    private boolean STATE_CHAGE = false;
    Uri cropImageUri;
    protected static final int TAKE_PICTURE = 1;

    private static final int CROP_SMALL_PICTURE = 2;

    protected static Uri tempUri;

    private final int REQUEST_IMAGE = 101;
    private final int CUT_PHOTO = 102; // 裁剪头像
    private final int REQUEST_CAMERA = 100;

    protected static final int CHOOSE_PICTURE = 0;

    private int style = 0;

    Bitmap bp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persondetail);
        setTitle("个人详情");
        // The Handler is created before init and before any click can trigger an upload, because
        // uppic passes this field to XUtilsHelper.
        handler();
        init();
        initlayout();

    }

    @Override
    public void init() {
        line_setimg = findViewById(R.id.line_setimg);
        line_setimg.setOnClickListener(this);
        mupdate = new MyFragment();

        img_myimg = (CircleImageView) findViewById(R.id.img_myimg);
        myphone_txt = findViewById(R.id.myphone_txt);
        myname_txt = findViewById(R.id.myname_txt);
        mynum_txt = findViewById(R.id.mynum_txt);

        // A null, empty or "-1" image path all fall back to the placeholder drawable; only any
        // other value is treated as a loadable image location.
        if (getIntent().getStringExtra("img_path") == null) {
            img_myimg.setBackground(getResources().getDrawable(R.drawable.bmyyzhanwei_2x));
        } else if (getIntent().getStringExtra("img_path").equals("") || getIntent().getStringExtra("img_path").equals("-1")) {
            img_myimg.setBackground(getResources().getDrawable(R.drawable.bmyyzhanwei_2x));
        } else {
            ImageViewUtils.ImageViewShow(this, getIntent().getStringExtra("img_path"), img_myimg);
        }

        if (getIntent().getStringExtra("phone") != null) {
            // The extra only decides whether a phone is shown; the text itself comes from the
            // stored phone in SharePerenceUntil, masked with mode 2. An empty or "-1" extra leaves
            // the view as laid out.
            if (getIntent().getStringExtra("phone").equals("") || getIntent().getStringExtra("phone").equals("-1")) {

            } else {
                myphone_txt.setText(StringUtils.desensit(SharePerenceUntil.getphone(getApplicationContext()),2));
            }
        }

        if (getIntent().getStringExtra("name") != null) {
            if (getIntent().getStringExtra("name").equals("") || getIntent().getStringExtra("name").equals("-1")) {

            } else {
                // The name is shown masked (mode 3) only when the stored flag equals "0"; any
                // other stored value shows the 未实名 label even though a name extra was passed.
                if (SharePerenceUntil.getisshiming(this).equals("0")) {
                    myname_txt.setText(StringUtils.desensit(getIntent().getStringExtra("name"),3));
                } else {
                    myname_txt.setText("未实名");
                }
            }
        }

        if (getIntent().getStringExtra("certno") != null) {
            // A missing, empty or "-1" certno shows 未实名. Otherwise the extra is decrypted with
            // de3des first and then masked with mode 1, so the extra must hold the encrypted form.
            if (getIntent().getStringExtra("certno").equals("") || getIntent().getStringExtra("certno").equals("-1")) {
                mynum_txt.setText("未实名");
            } else {
                mynum_txt.setText(StringUtils.desensit(PswUntils.de3des(getIntent().getStringExtra("certno")),1));
            }
        }else {
            mynum_txt.setText("未实名");
        }

        Config.init(this);
    }

    @Override
    public void setback() {
        if (STATE_CHAGE) {
            finish();
        } else {
            finish();
        }

    }

    private void handler() {
        // Runs on the thread whose Looper is current when handler() is called, here the main
        // thread from onCreate, so UI updates below are allowed. Hidedialog closes the progress
        // dialog opened in uppic for every reply.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Hidedialog(PersonDetailActivity.this);
                // Only what == 102 is parsed as the JSON reply. Any other message is reported as a
                // network error.
                if (msg.what == 102) {
                    Gson gson = new Gson();
                    uoloadinfo = gson.fromJson(msg.obj.toString(), VRegisterBean.class);
                    // "999996" triggers Utils.showCricleDialog with 0. "990000" loads the local
                    // imagePath into the avatar without another download. The server's msg text is
                    // toasted in every parsed case, including these two.
                    if (uoloadinfo.getResult().equals("999996")) {
                        Utils.showCricleDialog(0, PersonDetailActivity.this);
                    } else if (uoloadinfo.getResult().equals("990000")) {
                        Glide.with(PersonDetailActivity.this).load(imagePath).into(img_myimg);
                    }
                    ToastUtils.showLongToast(PersonDetailActivity.this, uoloadinfo.getMsg());
                } else {
                    Hidedialog(PersonDetailActivity.this);
                    ToastUtils.showLongToast(PersonDetailActivity.this, "服务器网络连接异常！");
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_setimg:
                requestCameraPermission();
                break;
        }
    }

    /**
     * Builds the avatar upload request. The body carries reqCode "1005", the stored user id
     * encrypted with en3des, suffix "bmp", the stored token and str as avatarData.
     * Utils.HttpRequestion wraps it before XUtilsHelper posts it to AppConsts.url. The response
     * reaches the Handler above, which also closes the dialog shown here.
     */
    private void uppic(String str) {
        try {
            Showdialog(PersonDetailActivity.this, "正在上传...");
            JSONObject obj = new JSONObject();
            obj.put("reqCode", "1005");
            obj.put("userId", PswUntils.en3des(SharePerenceUntil.getuserid(getApplicationContext())));
            obj.put("suffix", "bmp");
            obj.put("token", SharePerenceUntil.gettoken(getApplicationContext()));
            obj.put("avatarData", str);
            JSONObject ob = Utils.HttpRequestion(obj, getApplicationContext());
            XUtilsHelper task = new XUtilsHelper(AppConsts.url, handler);
            task.addRequestParams1(ob);
            task.sendPost(1, PersonDetailActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private static final int REQUEST_IMAGE_CODE_REISSUE = 188;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_IMAGE_CODE_REISSUE is shared by the camera and gallery paths, so both are
        // handled here.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_IMAGE_CODE_REISSUE) {
                try {
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    // Only the first entry is used, which matches the one-item limit set in
                    // choicePic.
                    imagePath = selectList.get(0).getRealPath();
                    uppic(Base64.encodeToString(file2byte(imagePath), Base64.DEFAULT));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast(PersonDetailActivity.this, "图片读取失败，请重新选择");
                }
            }
        }
    }


    private void showChoiceImage() {
        // The popup is anchored to the avatar row. Each option dismisses it before starting its
        // picker, so only the picker remains on screen.
        final CommonPopupWindow dialog = new CommonPopupWindow(this, line_setimg);
        dialog.setOnText1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                takePhoto();
            }
        });
        dialog.setOnText2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                choicePic();
            }
        });

        dialog.show();
    }

    /**
     * One image at most, with a camera tile in the grid. The result arrives in onActivityResult
     * under REQUEST_IMAGE_CODE_REISSUE.
     */
    private void choicePic() {
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        PictureSelector.create(PersonDetailActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .isDisplayCamera(true)
                .forResult(REQUEST_IMAGE_CODE_REISSUE);
    }


    private void requestCameraPermission() {
        // Requests CAMERA and WRITE_EXTERNAL_STORAGE together. The chooser opens only when both
        // pass, and both denial callbacks show the same explanation dialog.
        PermissionsUtils.getInstance().chekPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                showChoiceImage();
            }

            @Override
            public void forbitedPermissons(String[] permissons) {
                showPremissonDialog(PersonDetailActivity.this, "修改个人头像需要获取相机权限和存储权限，拒绝相机权限和存储权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
            }

            @Override
            public void forbitPermissons() {
                showPremissonDialog(PersonDetailActivity.this, "修改个人头像需要获取相机权限和存储权限，拒绝相机权限和存储权限会导致该功能无法使用，如果想开启权限，请点击“权限设置”按钮前往权限管理中开通");
            }
        });
    }

    /**
     * Opens the library camera and delivers the shot under the same request code as the gallery,
     * so onActivityResult needs only one branch.
     */
    private void takePhoto() {
        try {
            PictureSelector.create(PersonDetailActivity.this)
                    .openCamera(SelectMimeType.ofImage())
                    .forResultActivity(REQUEST_IMAGE_CODE_REISSUE);
        } catch (Exception e) {
            // Failures to start the camera are only logged, and the user sees nothing.
            Log.e("jjjjjj", "takePhoto: " + e.getClass() + "   " + e.getMessage());
        }
    }




    /**
     * Reads the whole file into memory in 1024-byte chunks. For example, a 2500-byte file takes
     * reads of 1024, 1024 and 452 bytes before read returns -1. It returns null when the file is
     * missing or unreadable.
     */
    public static byte[] file2byte(String path) {
        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            return bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bp = null;
    }
}
