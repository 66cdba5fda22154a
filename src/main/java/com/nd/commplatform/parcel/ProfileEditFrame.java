/*
 * Profile editing screen: it fills a form from cached or freshly loaded user info. The user picks
 * sex, a birth date through year, month and day dialogs, and a province followed by a city, then
 * saves through SaveClickListener. Dialog listeners write their choice straight into
 * package-visible fields such as sex, bornYear and provinceCode, and the save path reads those
 * fields. A gallery or camera intent replaces the avatar; its result arrives in onActivityResult,
 * where the image is scaled, squared, shown and uploaded at once.
 */
package com.nd.commplatform.parcel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.AreaCsv;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.List;

public class ProfileEditFrame extends NdFrameInnerContent
{
    public ProfileEditFrame(Context context) {
        super(context);
    }
    
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, and the
     * REQUEST_CROP branch sends its crop result back under REQUEST_CAMERA.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 2;
    private static final int REQUEST_GALLERY = 3;
    
    /**
     * Keys passed to addCallback for the icon load, info load, avatar upload and profile save
     * requests; they are separate from the activity request codes above even where the values
     * match.
     */
    private static final int REQUEST_ICON = 1;
    private static final int REQUEST_INFO = 2;
    private static final int REQUEST_UPLOAD = 3;
    private static final int REQUEST_SAVE = 4;
    
    /**
     * Oldest year offered in the year dialog, and also the floor applied to the current year
     * there.
     */
    private static final int MIN_BIRTH_YEAR = 1900;
    
    /**
     * Largest width or height, in pixels, that an avatar keeps before onActivityResult scales it
     * down.
     */
    public static final int MAX_AVATAR_SIZE = 200;
    
    /**
     * Temporary crop image location; when it is non-null, onActivityResult reads it as a fallback
     * and deletes the file, and the REQUEST_CROP branch passes it to the crop activity.
     */
    private Uri cropFileUri;
    
    /**
     * Centre-crops to a square whose edge is the shorter side: a 300 by 200 source gives edge 200,
     * sx 50 and sy 0, and shifting the canvas left by 50 keeps the middle. A square source is
     * returned as the same object, which callers test before recycling.
     */
    private Bitmap cropToSquare(Bitmap src) {
        int sw = src.getWidth();
        int sh = src.getHeight();
        if (sw == sh) {
            return src;
        }
        int edge = sw > sh ? sh : sw;
        int sx = (sw - edge) / 2;
        int sy = (sh - edge) / 2;
        // The copy uses RGB_565, so any alpha channel is lost.
        Bitmap dst = Bitmap.createBitmap(edge, edge, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(dst);
        c.translate(-sx, -sy);
        c.drawBitmap(src,  0, 0, null);
        return dst;
    }
    
    /**
     * Decodes the image behind a content or file URI through the content resolver; null if it
     * cannot be read.
     */
    private Bitmap decodeUri(Uri uri) {
        InputStream in = null;
        try {
            in = getContext().getContentResolver().openInputStream(uri);
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
    
    /**
     * Maps Male and Female to their localized labels; any other value, including NdSex.NULL or
     * null, yields an empty string.
     */
    private String sexLabel(NdSex sex) {
        int id = -1;
        if (sex == NdSex.Male) {
            id = StringRes.sexMale;
        }
        else if (sex == NdSex.Female) {
            id = StringRes.sexFemale;
        }
        return id < 0 ? "" : getContext().getString(id);
    }
    
    protected EditText trueNameEdit;
    protected EditText nickNameEdit;
    protected TextView sexText;
    protected TextView birthdayText;
    protected TextView areaText;
    protected ImageView avatarView;
    
    /**
     * Avatar waiting to be uploaded; onActivityResult sets it just before uploadAvatar reads it,
     * and AvatarUploadListener clears it after a successful upload.
     */
    Bitmap avatarBitmap;
    
    View contentView;
    TextView avatarHintView;
    TextView editIconView;
    
    /**
     * Form values used until applyUserInfo overwrites them; dialog listeners update them, and
     * SaveClickListener sends whatever they hold.
     */
    NdSex sex = NdSex.Male;
    String bornYear = "1980";
    String bornMonth = "1";
    String bornDay = "1";
    String provinceCode = "110000";
    String cityCode = "110000";
    
    public static void openProfile(Context context) {
        PageRouter.openPage(context, 4, 1108, null);
    }
    
    /**
     * Copies the server's profile values into the fields and views; initContentView must already
     * have run.
     */
    void applyUserInfo(NdUserInfo info) {
        AreaCsv areaCsv = AreaCsv.getInstance(getContext());
        
        sex = info.getSex();
        bornYear = info.getBornYear();
        bornMonth = info.getBornMonth();
        bornDay = info.getBornDay();
        provinceCode = info.getProvince();
        cityCode = info.getCity();
        
        trueNameEdit.setText(info.getTrueName());
        nickNameEdit.setText(info.getNickName());
            
        sexText.setText(sexLabel(sex));
        // The birthday label is set only when year, month and day are all non-empty and none is
        // "0", so all three must be non-null. Month and day are zero-padded, so 1980, 3 and 7 show
        // as 1980-03-07.
        if (bornYear.length() != 0 && bornMonth.length() != 0 && bornDay.length() != 0 && 
                !bornYear.equalsIgnoreCase("0") && !bornMonth.equalsIgnoreCase("0") && !bornDay.equalsIgnoreCase("0")) {
            birthdayText.setText(bornYear + "-" + (bornMonth.length() < 2 ? "0" : "") + bornMonth + "-" +
                    (bornDay.length() < 2 ? "0" : "") + bornDay);
        }
        // Shows the province name followed directly by the city name, both looked up from the
        // stored codes.
        areaText.setText(areaCsv.getName(provinceCode) + areaCsv.getName(cityCode));
    }
    
    /**
     * Preselects the entry whose label equals the given one, ignoring case.
     */
    private void showSexDialog(String sex) {
        String[] sexs = new String[] {
                getContext().getString(StringRes.sexMale),
                getContext().getString(StringRes.sexFemale),
                getContext().getString(StringRes.sexUnspecified)
        };
        int checked = -1;
        for (int j = 0; j < 3; ++ j) {
            if (sex.equalsIgnoreCase(sexs[j].toString())) {
                checked = j;
            }
        }
        // When nothing matches, for example the empty label that sexLabel returns for NdSex.NULL,
        // index 2, the unspecified entry, is selected.
        if (checked < 0) {
            checked = 2;
        }
        
        new AlertDialog.Builder(getContext())
            .setSingleChoiceItems(sexs, checked, new SexPickListener(this, sexs))
            .setNegativeButton(StringRes.cancel, new ProfileSexCancelListener(this))
            .show();
    }
    
    /**
     * The action sheet shares clickListener, so its photo buttons reach the id branch of
     * ProfileClickListener.
     */
    final void showAvatarMenu() {
        ActionSheetDialog dialog = new ActionSheetDialog(getContext());
        dialog.setClickListener(clickListener);
        dialog.show();

    }
    
    void pickSex(NdSex sex) {
        if (sex != null) {
            showSexDialog(sexLabel(sex));
        }
    }
    
    void pickBornYear(String bornYear) {
        if (bornYear != null) {
            showYearDialog(bornYear);
        }
    }
    
    /**
     * Shows the cities of provinceName with the city named by area preselected; area must be
     * non-null.
     */
    void pickCity(String provinceName, String area) {
        AreaCsv areaCsv = AreaCsv.getInstance(getContext());
        int checked = -1;
        List<String> cityList = areaCsv.getCities(provinceName);
        // A province whose only city entry is blank is applied at once without a dialog, and that
        // blank entry's code becomes the city code.
        if (cityList.size() == 1 && ((String)cityList.get(0)).trim().length() == 0) {
            provinceCode = areaCsv.getCode(provinceName);
            cityCode = areaCsv.getCode((String)cityList.get(0));
            areaText.setText(provinceName + (String)cityList.get(0));
        } else {
            for (int j = 0; j < cityList.size(); ++ j) {
                // Later matches overwrite earlier ones, so the last matching city is the one
                // checked.
                checked = area.equalsIgnoreCase((String)cityList.get(j)) ? j : checked;
            }
            
            new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(cityList.toArray(new CharSequence[cityList.size()]), checked, 
                        new CityPickListener(this, provinceName, cityList))
                .setNegativeButton(StringRes.cancel, new ProfileCityCancelListener(this))
                .show();
        }
    }
    
    /**
     * Encodes avatarBitmap, which must be non-null, as JPEG at quality 100 and sends the bytes
     * through AccountManager; AvatarUploadListener handles the reply under key REQUEST_UPLOAD.
     */
    private void uploadAvatar() {
        Bitmap src = avatarBitmap;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        final byte[] data = baos.toByteArray();
        
        AvatarUploadListener listener = new AvatarUploadListener(this);
        showLoading(false);
        addCallback(REQUEST_UPLOAD, listener, true);
        showLoading(true);
        AccountManager.getInstance().uploadAvatar(data, getContext(), listener);
    }
    
    private void showYearDialog(String bornYear) {
        int currentYear = DateUtils.getCurrentYear();
        currentYear = currentYear < MIN_BIRTH_YEAR ? MIN_BIRTH_YEAR : currentYear;
        // Years run from the current year down to MIN_BIRTH_YEAR inclusive: a current year of 1950
        // gives 51 entries, with 1950 at index 0 and 1900 at index 50.
        int num = currentYear - MIN_BIRTH_YEAR + 1;
        String[] year = new String[num];
        int checked = -1;
        for (int j = 0; j < num; ++ j) {
            year[j] = String.valueOf(currentYear - j);
            if (bornYear.equalsIgnoreCase(year[j].toString())) {
                checked = j;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(StringRes.chooseYear);
        builder.setSingleChoiceItems(year, checked, new YearPickListener(this, year))
               .setNegativeButton(StringRes.cancel, new YearCancelListener(this))
               .show();
    }
    
    /**
     * Converts the stored province code to its name so the dialog can preselect it; a null code
     * opens nothing.
     */
    void pickProvince(String provinceCode) {
        if (provinceCode != null) {
            showProvinceDialog(AreaCsv.getInstance(getContext()).getName(provinceCode));
        }
    }
    
    private void showProvinceDialog(String provinceName) {
        AreaCsv areaCsv = AreaCsv.getInstance(getContext());
        int checked = -1;
        List<String> provinceList = areaCsv.getProvinces();
        for (int j = 0; j < provinceList.size(); ++ j) {
            if (provinceName.equalsIgnoreCase((String)provinceList.get(j))) {
                checked = j;
            }
        }
        new AlertDialog.Builder(getContext())
            .setSingleChoiceItems(provinceList.toArray(new CharSequence[provinceList.size()]), checked, 
                    new ProvincePickListener(this, provinceList))
            .setNegativeButton(StringRes.cancel, new ProfileProvinceCancelListener(this))
            .show();
    }
    
    /**
     * Asks for an image, with extras requesting a square 120 by 120 crop returned inline as data,
     * which onActivityResult reads first; the result arrives under REQUEST_GALLERY.
     */
    final void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);
        int requestCode = REQUEST_GALLERY;
        ((Activity)getContext()).startActivityForResult(intent, requestCode);
    }
    
    final void captureFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The crop extra is added only when DateUtils.getSdkVersion reports 5 or lower; the other
        // extras match the gallery request.
        if (DateUtils.getSdkVersion() <= 5) {
            intent.putExtra("crop", "true");
        }
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);
    	int requestCode = REQUEST_CAMERA;
        ((Activity)getContext()).startActivityForResult(intent, requestCode);
    }
    
    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.profileEdit, null);
    }

    /**
     * Sets the base frame's title bar fields and wires the right-hand Save button to
     * SaveClickListener.
     */
    @Override
    protected void initTitleBar() {
        showTitleBar = true;
        showBackButton = true;
        title = getContext().getString(StringRes.editProfileTitle);
        showRightButton = true;
        rightButtonText = getContext().getString(StringRes.save);
        rightButtonListener = new SaveClickListener(this);
        homeButtonVisible = false;
        reloadOnShow = true;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        
        switch (requestCode) {
        case REQUEST_GALLERY:
        case REQUEST_CAMERA:
            Bitmap image = null;
            
            Bundle bundle = null;
            // Sources are tried in order: the inline data extra first, then, only when there are
            // no extras at all, the returned URI, decoded first as a file path and then through
            // the content resolver. Extras without a data entry leave image null at this point.
            if ((bundle = data.getExtras()) != null) {
                image = bundle.getParcelable("data");
            } 
            else {
                Uri uri = null;
                if ((uri = data.getData()) != null) {
                    image = BitmapFactory.decodeFile(uri.getPath());
                    if (image == null) {
                        image = decodeUri(uri);
                    }
                }
            }
            // When cropFileUri is set, its file is decoded only if no image was found yet, and the
            // file is deleted in either case.
            if (cropFileUri != null) {
                image = image == null ? BitmapFactory.decodeFile(cropFileUri.getPath()) : image;
                File f = new File(cropFileUri.getPath());
                if (f.exists()) {
                    f.delete();
                }
            }
            if (image == null) {
                break;
            }
            
            // Oversized images are scaled so the shorter side becomes 200, then centre-cropped:
            // 400 by 300 scales to 266 by 200 (integer division) and crops to 200 by 200, and 300
            // by 600 scales to 200 by 400. Images within the limit, such as the requested 120 by
            // 120, are neither scaled nor squared.
            if (image.getWidth() > MAX_AVATAR_SIZE || image.getHeight() > MAX_AVATAR_SIZE) {
                int w, h;
                if (image.getWidth() > image.getHeight()) {
                    w  = image.getWidth() * MAX_AVATAR_SIZE / image.getHeight();
                    h = MAX_AVATAR_SIZE;
                }
                else {
                    w = MAX_AVATAR_SIZE;
                    h = image.getHeight() * MAX_AVATAR_SIZE / image.getWidth();
                }
                Bitmap tmp = Bitmap.createScaledBitmap(image, w, h, false);
                image = cropToSquare(tmp);
                // The scaled copy is recycled only when cropToSquare made a new bitmap, because a
                // square copy comes back as the same object.
                if (image != tmp) {
                    tmp.recycle();
                }
            }
            
            // This is the same view swap as in AvatarLoadListener: the image replaces the hint,
            // and the edit label appears.
            avatarView.setImageBitmap(image);
            contentView.setBackgroundDrawable(null);
            avatarHintView.setVisibility(View.GONE);
            avatarView.setVisibility(View.VISIBLE);
            editIconView.setVisibility(View.VISIBLE);
            
            avatarBitmap = image;
            uploadAvatar();
            break;
        // Opens the crop activity on cropFileUri with the same square 120 by 120 extras; its
        // result comes back as REQUEST_CAMERA and goes through the branch above.
        case REQUEST_CROP:
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setData(cropFileUri);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 120);
            intent.putExtra("outputY", 120);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("return-data", true);
            ((Activity)getContext()).startActivityForResult(intent, REQUEST_CAMERA);
            break;
        }
    }

    protected ProfileClickListener clickListener;
    
    /**
     * Finds the form views and attaches one ProfileClickListener to the avatar area and to the
     * sex, birthday and area labels; the frame's other methods rely on these fields being set
     * here.
     */
    @Override
    protected void initContentView(View root) {
        clickListener = new ProfileClickListener(this);
        contentView = root.findViewById(IdRes.avatarLayout);
        contentView.setOnClickListener(clickListener);
        avatarHintView = (TextView)root.findViewById(IdRes.avatarHint);
        avatarView = (ImageView)root.findViewById(IdRes.avatarImage);
        editIconView = (TextView)root.findViewById(IdRes.avatarEditText);
        editIconView.setVisibility(View.GONE);
        avatarView = (ImageView)root.findViewById(IdRes.avatarImage);
        trueNameEdit = (EditText)root.findViewById(IdRes.trueNameEdit);
        nickNameEdit = (EditText)root.findViewById(IdRes.nickname_edit);
        sexText = (TextView)root.findViewById(IdRes.sexText);
        sexText.setOnClickListener(clickListener);
        birthdayText = (TextView)root.findViewById(IdRes.birthdayText);
        birthdayText.setOnClickListener(clickListener);
        areaText = (TextView)root.findViewById(IdRes.areaText);
        areaText.setOnClickListener(clickListener);
    }
    
    /**
     * Lists months 1 to 12, or for the current year only up to the current month, and opens the
     * day dialog through DayPickListener.
     */
    public void showMonthDialog(final String yearText, String bornMonth) {
        int currentYear = DateUtils.getCurrentYear();
        int currentMonth = DateUtils.getCurrentMonth();
        
        int month = 12;
        int checked = -1;
        // DateUtils.getCurrentMonth is incremented to give the count, so a value of 3 from it
        // gives four entries.
        if (String.valueOf(currentYear).equalsIgnoreCase(yearText)) {
            month = currentMonth + 1; 
        }
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String[] bornMonths = new String[month];
        for (int j = 0; j < bornMonths.length; ++ j) {
            bornMonths[j] = String.valueOf(j + 1);
            // Both the plain and the two-digit form are tested, so "3" and "03" both preselect
            // index 2; the array keeps the padded form, so the chosen month is stored as "03".
            if (bornMonth.equalsIgnoreCase(bornMonths[j].toString())) {
                checked = j;
            }
            
            bornMonths[j] = decimalFormat.format(j + 1);
            if (bornMonth.equalsIgnoreCase(bornMonths[j].toString())) {
                checked = j;
            }
        }
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(StringRes.chooseMonth);
        builder.setSingleChoiceItems(bornMonths, checked, new DayPickListener(this, yearText, bornMonths))
            .setNegativeButton(StringRes.cancel, new DayCancelListener(this))
            .show();
    }
    
    /**
     * Lists the days of the given month, allowing for leap years and the current month, and
     * applies the pick through DatePickListener.
     */
    public void showDayDialog(final String yearText, final String monthText, String bornDay) {
        int[] month = new int[]{31,28,31,30,31,30,31,31,30,31,30,31};
        int days = 31;
        // Both texts must be decimal numbers, with the month from 1 to 12; if either is empty, the
        // list falls back to 31 days.
        if (yearText.length() > 0 && monthText.length() > 0) {
            int year = Integer.parseInt(yearText);
            int m = Integer.parseInt(monthText);
            // Century years are leap only when divisible by 400: 2000 gives February 29 days, and
            // 1900 gives 28.
            boolean isRunYear = year % 100 == 0 ? (year % 400 == 0 ? true : false) : (year % 4 == 0 ? true : false);
            days = month[m - 1] + (isRunYear && 2 == m ? 1 : 0);
            // For the current year and month, the list ends at today's day of the month, taken
            // from DateUtils.getCurrentDay.
            days = year == DateUtils.getCurrentYear() && m == DateUtils.getCurrentMonth() + 1 ? DateUtils.getCurrentDay() : days;
        }
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String[] bornDays = new String[days];
        int checked = -1;
        for (int j = 0; j < bornDays.length; ++ j) {
            bornDays[j] = String.valueOf(j + 1);
            if (bornDay.equalsIgnoreCase(bornDays[j].toString())) {
                checked = j;
            }
            bornDays[j] = decimalFormat.format(j + 1);
            if (bornDay.equalsIgnoreCase(bornDays[j].toString())) {
                checked = j;
            }
        }
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(StringRes.chooseDay);
        builder.setSingleChoiceItems(bornDays, checked, new DatePickListener(this, yearText, monthText, bornDays))
            .setNegativeButton(StringRes.cancel, new MonthCancelListener(this))
            .show();
    }
    
    private void loadAvatar() {
        AvatarLoadListener listener = new AvatarLoadListener(this);
        showLoading(false);
        addCallback(REQUEST_ICON, listener, true);
        showLoading(true);
        BalanceHolder.getInstance().loadUserIcon(listener, getContext());
    }
    
    /**
     * Each time the frame is shown, cached user info fills the form at once; otherwise the info is
     * requested and ProfileInfoListener fills the form. The avatar is requested in both cases.
     */
    @Override
    protected void onShow(boolean show, int style) {
        if (show) {
            NdUserInfo userInfo = BalanceHolder.getInstance().getUserInfo();
            if (userInfo != null) {
                applyUserInfo(userInfo);
            } else {
                ProfileInfoListener listener = new ProfileInfoListener(this);
                showLoading(false);
                addCallback(REQUEST_INFO, listener, true);
                showLoading(true);
                BalanceHolder.getInstance().loadUserInfo(listener, getContext());
            }
            
            // load avatar image
            loadAvatar();
        }
    }
}
