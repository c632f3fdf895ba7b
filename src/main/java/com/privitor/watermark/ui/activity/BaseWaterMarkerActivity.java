/*
 * Fills watermark cell groups with live data and hands them to a PhotoEditor that draws them over
 * a layout. initData sets up the date, weekday name, weather-name list, location client and alpha
 * seek bar. setLocation asks for the current location; the first usable fix sets locationStr and
 * starts a weather request that fills weatherStr and temp. updateCellGroup reads these shared
 * fields to set each cell's text or image and then adds the group to the editor, so fields still
 * empty at that moment lead to fallback texts or images. The editor's callbacks drive the seek bar
 * and an edit dialog that replaces a group.
 */
package com.privitor.watermark.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.LogUtils;
import com.privitor.watermark.dialog.WaterMarkEditDialog;
import com.privitor.watermark.net.WaterMarkMethodRequest;
import com.privitor.watermark.utils.PropertyConfig;
import com.privitor.watermark.utils.StringFormatUtils;
import com.fh.amap.api.bean.CoordinateModel;
import com.fh.amap.map.utils.FhAmapLocationManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.svg.library.photoEdit.OnPhotoEditorListener;
import com.svg.library.photoEdit.PhotoEditor;
import com.svg.library.svgmarkloader.cell.CellCircleText;
import com.svg.library.svgmarkloader.cell.CellGroup;
import com.svg.library.svgmarkloader.cell.CellText;
import com.svg.library.svgmarkloader.cell.CellWXB;
import com.svg.library.svgmarkloader.cell.CellWeather;
import com.svg.library.svgmarkloader.cell.MarkCell;
import com.solverio.inputmethod.R;
import com.solverio.inputmethod.net.retrofit.BaseObserver;
import com.solverio.inputmethod.ui.activity.MyBaseAppActivity;
import com.solverio.inputmethod.utils.BitmapUtils;
import com.solverio.inputmethod.utils.MyUtils;
import com.thl.commonframe.bean.weather.BaseWeatherModel;
import com.thl.commonframe.bean.weather.LiveModel;

import java.util.Calendar;
import java.util.List;

/**
 * Subclasses must call initData and usePhotoEditor before updateCellGroup, because filling cells
 * reads currentDate, weathers and fusedLocationClient, and adding the group calls mPhotoEditor.
 */
public abstract class BaseWaterMarkerActivity extends MyBaseAppActivity {
    /**
     * Null until usePhotoEditor runs; the seek bar listener and updateCellGroup both call it
     * without a null check.
     */
    protected PhotoEditor mPhotoEditor;

    /**
     * Optional; when a subclass leaves it null, showOrHideSeekBar does nothing.
     */
    protected View mSeekBarRoot;
    protected AppCompatSeekBar mSeekBar;
    /**
     * Written only while it is still empty, by the first successful fix in onLocationChanged; type
     * 1 text cells show it.
     */
    protected String locationStr;
    /**
     * Captured once in initData, so time, date and weekday cells show that instant rather than the
     * moment a group is filled.
     */
    protected Calendar currentDate;
    private FusedLocationProviderClient fusedLocationClient;

    @Override
    public void initData() {
        Log.d("BaseWaterMarkerActivity", "run here");
        // updateCellGroup uses this client for its last-known-location fallback, so initData must
        // run first.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        currentDate = Calendar.getInstance();
        // getWeek reads currentDate, so it must come after the line above.
        weekdayStr = getWeek();
        // Position matters: a match at index i selects the weather image named i.png.
        weathers = getResources().getStringArray(R.array.weather_list);
        // The listener is attached only if the subclass assigned mSeekBar before this runs.
        if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Maps the bar position to a 0..1 alpha, e.g. progress 30 with max 100 gives
                    // 0.3; the float casts avoid integer division.
                    mPhotoEditor.updateAlpha((float) progress / (float) seekBar.getMax());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

    }

    /**
     * Any exception is printed and swallowed, so a failure here leaves locationStr empty and no
     * weather is requested.
     */
    protected void setLocation() {
        try {

            // Privacy display and consent are recorded with AMap before any location query is
            // made.
            AMapLocationClient.updatePrivacyShow(this,true,true);
            AMapLocationClient.updatePrivacyAgree(this,true);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(1500);
            mLocationOption.setOnceLocation(false);
            mLocationOption.setGpsFirst(true);
            startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLocation() {

        FhAmapLocationManager.getInstance(this).queryCurrentLocation(new FhAmapLocationManager.OnResultCallBack() {
            @Override
            public void onSucceed(AMapLocation aMapLocation) {
                // Only fixes with error code 0 reach onLocationChanged.
                if (aMapLocation!=null&&aMapLocation.getErrorCode()==0){
                    onLocationChanged(aMapLocation);
                }
            }

            @Override
            public void onSucceed(CoordinateModel coordinateModel) {

            }

            @Override
            public void onFailed(int code, String msg) {
                // A permission failure shows a fixed Chinese prompt asking the user to turn on
                // location in settings; every other failure shows the SDK's message.
                if (code == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
                    MyUtils.showToast("请在设置中打开定位服务开关");
                } else {
                    MyUtils.showToast(msg);
                }
            }
        });
    }

    /**
     * Picks the most specific non-empty place name in the order AOI, POI, street plus number,
     * district, then full address; for example an empty AOI with POI "Park" gives "Park". The
     * weather lookup uses the fix's adcode.
     */
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Because of this guard, later fixes neither change locationStr nor fetch weather
                // again.
                if (TextUtils.isEmpty(locationStr)) {
                    if(!TextUtils.isEmpty(amapLocation.getAoiName())){
                        locationStr = amapLocation.getAoiName();
                    } else if (!TextUtils.isEmpty(amapLocation.getPoiName())) {
                        locationStr = amapLocation.getPoiName();
                    } else if (!TextUtils.isEmpty(amapLocation.getStreet() + amapLocation.getStreetNum())) {
                        locationStr = amapLocation.getStreet()+ amapLocation.getStreetNum();
                    }else if(!TextUtils.isEmpty(amapLocation.getDistrict())){
                        locationStr = amapLocation.getDistrict();
                    }else{
                        locationStr =  amapLocation.getAddress();
                    }
                    LogUtils.d("thl ddd", "onLocationChanged locationStr:" + locationStr);
                    getWeather(amapLocation.getAdCode());
                }

            }
        }
    }

    /**
     * Weather names from the weather_list resource; only their order and content are used here.
     */
    protected String[] weathers;
    protected String weekdayStr;

    /**
     * Maps the DAY_OF_WEEK of currentDate to a Chinese weekday name, e.g. Calendar.MONDAY gives
     * "星期一"; Calendar yields only these seven values, so the empty return is not reached.
     */
    public String getWeek() {
        int week = currentDate.get(Calendar.DAY_OF_WEEK);
        switch (week) {
            case Calendar.SUNDAY:
                return "星期日";
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";

            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
        }
        return "";
    }

    /**
     * Stored without a unit; type 6 cells append °C.
     */
    protected String temp;
    protected String weatherStr;

    /**
     * Keeps only the first live entry; on error the BaseObserver default handling runs and both
     * fields stay as they were, so cells fall back to fixed texts.
     */
    private void getWeather(String cityId) {
        WaterMarkMethodRequest.getWeather(cityId, "YOUR_WEATHER_API_KEY", new BaseObserver<BaseWeatherModel>() {
            @Override
            public void onNext(BaseWeatherModel bean) {
                List<LiveModel> lives = bean.getLives();
                if (lives != null && lives.size() > 0) {
                    weatherStr = lives.get(0).getWeather();
                    temp = lives.get(0).getTemperature();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Binds a new editor to the given layout and routes its alpha, edit and selection callbacks to
     * this activity.
     */
    protected void usePhotoEditor(RelativeLayout relativeLayout) {

        mPhotoEditor = new PhotoEditor(this, relativeLayout);
        mPhotoEditor.setPhotoEditorListener(new OnPhotoEditorListener() {
            @Override
            public void onAlphaSeek(float alpha) {
                // An alpha change inside the editor shows the bar and moves it to match.
                setSeekBarProgress(alpha);
            }

            @Override
            public void onEditWater(View view, final CellGroup group) {
                // On confirm the old group is deleted before the edited one is added, so editing
                // replaces the watermark instead of duplicating it.
                WaterMarkEditDialog waterMarkEditDialog = new WaterMarkEditDialog(mContext, group);
                waterMarkEditDialog.show();
                waterMarkEditDialog.setOnWaterMarkEditListener(new WaterMarkEditDialog.OnWaterMarkEditListener() {
                    @Override
                    public void onWaterMarkEditListener(CellGroup newCellGroup) {
                        mPhotoEditor.deleteWater(group);
                        mPhotoEditor.addWater(newCellGroup);
                    }
                });
            }

            @Override
            public void onCheckedWater(boolean checked) {

                // INVISIBLE rather than GONE keeps the bar's layout space while it is hidden.
                showOrHideSeekBar(checked ? View.VISIBLE : View.INVISIBLE);

            }
        });
    }

    /**
     * Sets each child cell by its class and, for text cells, by its numeric type, then adds the
     * whole group to the editor even when some cells keep their old content.
     */
    protected void updateCellGroup(final CellGroup cellGroup) {
        List<MarkCell> childCells = cellGroup.getChildrenCell();
        for (MarkCell markCell : childCells) {
            if (markCell instanceof CellText) {
                CellText cellText = (CellText) markCell;
                // The font style of every text cell is cleared before its content is set.
                cellText.setFontStyle("");
                if (cellText instanceof CellCircleText) {
                    // Circle text cells always take their text from the CellCircleText_Info app
                    // property.
                    String info = PropertyConfig.getAppConfig(this).getProperty("CellCircleText_Info");
                    cellText.setContent(info);
                } else {
                    switch (cellText.getType()) {
                        case 1: {
                            if (TextUtils.isEmpty(locationStr)) {
                                // Without a location permission this cell keeps its text, and
                                // the remaining cells are still filled and the group added.
                                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


                                    break;
                                }
                                // This runs asynchronously: the coordinates, e.g. "31.23,121.47",
                                // are written when the listener fires, which can be after the
                                // group has already been added. The listener is bound to this
                                // activity.
                                fusedLocationClient.getLastLocation()
                                        .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                                            @Override
                                            public void onSuccess(Location location) {
                                                // Got last known location. In some rare situations this can be null.
                                                if (location != null) {
                                                    double latitude = location.getLatitude();
                                                    double longitude = location.getLongitude();
                                                    cellText.setContent(latitude + "," + longitude);
                                                }

                                            }
                                        });
                            } else {
                                cellText.setContent(locationStr);
                            }
                            break;
                        }
                        case 2:
                            // Time of currentDate in StringFormatUtils.timeFormat; the next case
                            // uses dateFormat.
                            cellText.setContent(StringFormatUtils.getTimeFromMS(currentDate.getTimeInMillis(), StringFormatUtils.timeFormat));
                            break;
                        case 3:
                            cellText.setContent(StringFormatUtils.getTimeFromMS(currentDate.getTimeInMillis(), StringFormatUtils.dateFormat));
                            break;
                        case 4:
                            cellText.setContent(weekdayStr);

                            break;
                        case 5:
                            // With no weather yet, the cell shows a fixed Chinese "weather error"
                            // text.
                            if (TextUtils.isEmpty(weatherStr)) {
                                cellText.setContent("天气错误");
                            } else {
                                cellText.setContent(weatherStr);
                            }

                            break;
                        case 6:
                            if (TextUtils.isEmpty(temp)) {
                                // With no temperature yet, a fixed "16°C" is shown.
                                cellText.setContent("16°C");
                            } else {
                                cellText.setContent(temp + "°C");
                            }
                            break;

                        case 7:
                        case 8:
                        case 9:
                        case 10:

                            // The property is a comma list indexed by type minus six: with
                            // "a,b,c,d,e", type 7 shows "b" and type 10 shows "e"; entry 0 is not
                            // used by these types.
                            String info = PropertyConfig.getAppConfig(this).getProperty("CellWXB_Info");
                            if(!TextUtils.isEmpty(info)){
                                String infos[] = info.split(",");
                                for(int i = 0; i<infos.length;i++){
                                    cellText.setContent(infos[cellText.getType()-6]);
                                }
                            }
                            break;
                    }
                }
            } else if (markCell instanceof CellWeather) {
                CellWeather cellWeather = (CellWeather) markCell;
                // An empty style falls back to the "weather/w1/" asset folder.
                if (TextUtils.isEmpty(cellWeather.getStyle())) {
                    cellWeather.setStyle("weather/w1/");
                }
                Bitmap bitmap = null;
                if (!TextUtils.isEmpty(weatherStr)) {

                    // The first list entry contained in weatherStr wins, so earlier entries take
                    // precedence; a match at index 3 loads "weather/w1/3.png" with the default
                    // style.
                    for (int i = 0; i < weathers.length; i++) {
                        String weatherItem = weathers[i];
                        if (weatherStr.contains(weatherItem)) {
                            bitmap = BitmapUtils.getBitmapFromAsset(this, cellWeather.getStyle() + i + ".png");
                            break;
                        }
                    }
                }
                // With no weather text or no match, the style's 0.png is used.
                if (bitmap == null) {
                    bitmap = BitmapUtils.getBitmapFromAsset(this, cellWeather.getStyle() + "0.png");
                }
                cellWeather.setPngBitmap(bitmap);
            } else if (markCell instanceof CellWXB) {
                CellWXB cellWXB = (CellWXB) markCell;
                // Width is set equal to height, making the cell square.
                cellWXB.setWidth(cellWXB.getHeight());

                String info = PropertyConfig.getAppConfig(this).getProperty("CellWXB_Info");
                String hide = PropertyConfig.getAppConfig(this).getProperty("CellWXB_Hide");
                // Both properties are required; otherwise this cell is left as is and the loop
                // moves to the next cell.
                if(TextUtils.isEmpty(hide)||TextUtils.isEmpty(info)){
                    continue;
                }
                String infos[] = info.split(",");
                String hides[] = hide.split(",");
                List<CellText> cellTexts = cellWXB.getInfoCells();
                // Each hide entry controls the info cell at the same position: "0" shows it, any
                // other value hides it. For example "0,1" shows the first and hides the second.
                // Entries beyond the cell count are ignored, and cells without a matching info
                // entry keep their content.
                for(int i =0; i<hides.length;i++){
                    if(i<cellTexts.size()){
                        CellText cellText = cellWXB.getInfoCells().get(i);
                        cellText.setShow(hides[i].equals("0"));
                        if(i<infos.length){
                            cellText.setContent(infos[i]);
                        }
                    }
                }
            }
        }
        // The group is added with whatever content each cell has at this point.
        mPhotoEditor.addWater(cellGroup);
    }


    /**
     * 显示或隐藏透明度SeekBar
     */
    protected void showOrHideSeekBar(int isVisibility) {
        if (mSeekBarRoot != null) {
            mSeekBarRoot.setVisibility(isVisibility);
        }
    }

    /**
     * Called from the editor's alpha callback, so the bar is always shown before its position is
     * set.
     */
    protected void setSeekBarProgress(float alpha) {
        showOrHideSeekBar(View.VISIBLE);
        setSeekProgress(alpha);
    }

    protected void setSeekProgress(float alpha) {
        if (mSeekBar != null) {
            // The cast truncates: alpha 0.456 with max 100 gives progress 45.
            mSeekBar.setProgress((int) (alpha * mSeekBar.getMax()));
        }
    }
}
