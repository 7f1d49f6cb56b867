/*
 * Splash screen that gathers device identifiers and remote settings, then sends the user to the
 * main or the blocked screen. onCreate tries to read the IMEI(s). If the network is up, it also
 * subscribes to a Firebase config node. Each config snapshot is written into Preference, AdMob is
 * re-initialised when the app id changes, and READ_PHONE_STATE is requested. A grant re-runs the
 * IMEI read. That read starts the splash request once, and only when a url value is already
 * stored. The request's flag picks ActivityMain or ActivityFalse, and the splash then finishes.
 */
package com.syvivo.stattus.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.syvivo.stattus.AppController;
import com.syvivo.stattus.CommonClass.Preference;
import com.syvivo.stattus.CommonClass.Utill;
import com.syvivo.stattus.R;
import com.syvivo.stattus.model.ResponceSplash;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySplash extends AppCompatActivity {

    /**
     * IMEIs of SIM slots 0 and 1. They start as empty strings so the isEmpty check in
     * getImeiNumberMethod passes on a fresh instance. application_id holds the app id that was
     * stored before the latest snapshot.
     */
    String m_imei = "", m_imei2 = "",application_id="";
    String completed_count;
    String pending_count;
    /**
     * isApiCall turns true at the first splash request, so later grants or config updates cannot
     * start a second one. isPermission records the outcome of the latest IMEI read or permission
     * answer.
     */
    Boolean isApiCall=false,isPermission;
    DatabaseReference dataList_ref;
    /**
     * Kept so onDestroy can detach exactly this listener instance.
     */
    ValueEventListener configListener;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        // Runs before any config has arrived. It only starts the request if a url stored by an
        // earlier run is present; otherwise the request waits for the permission grant that
        // follows the config write.
        getImeiNumberMethod();

        // Without connectivity there is no subscription, so no permission request. Unless a url is
        // already stored, the user stays on the splash.
        if (Utill.isInterNetAvailable(this, true))
        {
            getFireBaseDataList();
        }

    }

    /**
     * Subscribes to the app's config node. The listener stays registered until the splash is
     * destroyed, so onDataChange runs again on every change to the node meanwhile, and each run
     * re-requests the phone-state permission.
     */
    public void getFireBaseDataList()
    {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        dataList_ref = database.getReference("Apps/syvivo_stattus");              // here set Application name in  Path of firebase database.

        configListener = dataList_ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Every value defaults to "". A key missing from the node therefore overwrites the
                // stored preference with an empty string rather than keeping the old value.
                String appid="",banner="",full="",splash="",watch="",url="",lovestatus="",sec="",pub="",fb_native="",fb_banner="",fb_full="",app_next="";
                System.out.println(dataSnapshot.getValue());
                // Children are matched by exact key name; keys not listed here are ignored.
                for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren())
                {
                    if (childDataSnapshot.getKey().equals("app_id"))        {appid = childDataSnapshot.getValue().toString();}
                    else if(childDataSnapshot.getKey().equals("banner"))    {banner = childDataSnapshot.getValue().toString();}
                    else if(childDataSnapshot.getKey().equals("full"))      {full = childDataSnapshot.getValue().toString();}
                    else if(childDataSnapshot.getKey().equals("splash"))    {splash = childDataSnapshot.getValue().toString();}
                    else if(childDataSnapshot.getKey().equals("watch"))     {watch = childDataSnapshot.getValue().toString();}
                    else if(childDataSnapshot.getKey().equals("url"))       {url = childDataSnapshot.getValue().toString();}
                    else if(childDataSnapshot.getKey().equals("LoveStatus")){lovestatus = childDataSnapshot.getValue().toString();}
                    else if(childDataSnapshot.getKey().equals("sec"))       {sec = childDataSnapshot.getValue().toString();}
                    else if(childDataSnapshot.getKey().equals("pub"))       {pub = childDataSnapshot.getValue().toString();}
                    else if (childDataSnapshot.getKey().equals("fb_native")){fb_native = childDataSnapshot.getValue().toString();}
                    else if (childDataSnapshot.getKey().equals("fb_banner")){fb_banner = childDataSnapshot.getValue().toString();}
                    else if (childDataSnapshot.getKey().equals("appnext")) {app_next = childDataSnapshot.getValue().toString();}
                    else if (childDataSnapshot.getKey().equals("fb_full")){fb_full = childDataSnapshot.getValue().toString();}
                }

                try {
                    // Read before setAPP_ID overwrites it, so the check below compares the old id
                    // against the new one.
                    application_id = Preference.getAPP_ID();  //Getting previous application id from preference.

                    Preference.setAPP_ID(appid);
                    Preference.setbanner(banner);
                    Preference.setfull(full);
                    Preference.setSplash(splash);
                    Preference.setWatch(watch);
                    Preference.setURl(url);
                    Preference.setlovestatus(lovestatus);
                    Preference.setSEC(sec);
                    Preference.setpref_pub(pub);
                    Preference.setnativead(fb_native);
                    Preference.setFbBANNER(fb_banner);
                    Preference.setAppNextad(app_next);
                    Preference.setFbfull(fb_full);

                    //compare with previous application id
                    if (!application_id.equals(Preference.getAPP_ID()))              //if application id in firebase is change then it is execute.......
                    {
                        MobileAds.initialize(AppController.getApp(), Preference.getAPP_ID());
                    }

                    // Asked only after every preference is written, so the IMEI read that follows
                    // a grant sees this snapshot's url and splash values.
                    marshmallowPermission();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        if (configListener != null) {
            // Detaching stops further onDataChange runs, each of which would request permissions
            // from a destroyed activity.
            dataList_ref.removeEventListener(configListener);
        }
        super.onDestroy();
    }

    // Reads the device IMEI(s) and starts the splash api call once they are known.
    @TargetApi(23)
    private void getImeiNumberMethod() {

        try {
            // getDeviceId needs READ_PHONE_STATE and throws SecurityException without it. The
            // catch below records the denial and still runs the slot read, which fails the same
            // way and is logged.
            m_imei= ((TelephonyManager) ActivitySplash.this.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            isPermission = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            isPermission=false;
        }
        catch (IncompatibleClassChangeError e)
        {
            // A class-change error returns at once, skipping the per-slot read.
            isPermission=false;
            e.printStackTrace();
            return;
        }

        try
        {
            // m_imei2 is filled only on dual-SIM phones, so on a single-SIM phone this block runs
            // on every call.
            if (m_imei.isEmpty() || m_imei2.isEmpty()) {       //check m_imei and m_imei2 was empty or not for 1st attemps.
                try {
                    TelephonyManager telephony = (TelephonyManager) ActivitySplash.this.getSystemService(Context.TELEPHONY_SERVICE);  //getting default service.
                    try {
                        // getPhoneCount and getDeviceId(int) need API 23. With two slots both
                        // IMEIs are stored; otherwise only slot 0 is stored, and m_imei2 is later
                        // sent as "".
                        if (telephony.getPhoneCount() == 2)
                        {   //getting phone count.
                            m_imei = telephony.getDeviceId(0);
                            m_imei2 = telephony.getDeviceId(1);

                            Preference.setM_imei(m_imei);
                            Preference.setM_imei2(m_imei2);
                        }
                        else
                        {
                            m_imei = telephony.getDeviceId(0);

                            Preference.setM_imei(m_imei);
                        }

                        // Starts the request at most once per activity instance, and only when a
                        // non-empty url is stored in Preference.
                        if (!isApiCall) {
                            if (!Preference.getURl().isEmpty()) {
                                isApiCall=true;
                                Attemptsplashdata();
                            }
                        }

                    }
                    catch (IncompatibleClassChangeError e)
                    {
                        e.printStackTrace();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e) {
                    e.printStackTrace();
                }
            }
        } catch (IncompatibleClassChangeError e) {
            isPermission=false;
            e.printStackTrace();
        } catch (Exception e) {
            isPermission=false;
            e.printStackTrace();
        }
    }

    private void marshmallowPermission()
    {
        // Request code 100 is the one handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(ActivitySplash.this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // An empty result means the request was interrupted and is treated as a denial.
                if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
                {
                    // A grant re-runs the IMEI read, which can now read the slots and start the
                    // request.
                    isPermission = true;
                    getImeiNumberMethod();
                }
                else
                {
                    try
                    {
                        // Each denial shows a non-cancelable dialog whose only button asks again.
                        // The user cannot leave the splash without granting. If the system stops
                        // showing the prompt, each request is denied at once and the dialog
                        // returns.
                        isPermission = false;

                        AlertDialog alertDialog = new AlertDialog.Builder(ActivitySplash.this).create();
                        alertDialog.setTitle("For unique device identification. We need device information.");
                        alertDialog.setCancelable(false);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(ActivitySplash.this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 100);
                                        dialog.dismiss();
                                    }
                                }
                        );
                        alertDialog.show();
                    }
                    catch (StackOverflowError e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }



    //--------------------------------------------------------------- api calling ------------------------------------------------------------
    private void Attemptsplashdata() {
        // Sends the stored splash value, both IMEIs (m_imei2 may be "") and the package name.
        Call<ResponceSplash> splashCall = AppController.getInstance().getApi().getSplashData(Preference.getSplash(),Preference.getM_imei(),Preference.getM_imei2(),getPackageName());
        splashCall.enqueue(new Callback<ResponceSplash>() {
            @Override
            public void onResponse(Call<ResponceSplash> call, Response<ResponceSplash> response) {
                if (response.isSuccessful()) {
                    // The flag is compared as the string "true". Any other value, "false"
                    // included, leads to ActivityFalse.
                    if (response.body().getFlag().equals("true"))
                    {
                        completed_count = response.body().getVideo_count();
                        pending_count = response.body().getPending_count();
                        // Both counts are saved in Preference before the splash finishes.
                        Preference.setcompletedcount(completed_count);
                        Preference.setpendingcount(pending_count);

                        try
                        {
                            Intent intent = new Intent(ActivitySplash.this, ActivityMain.class);
                            intent.putExtra("flag", response.body().getFlag());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ActivitySplash.this.startActivity(intent);
                            // Finishing removes the splash from the back stack, so Back from the
                            // next screen does not return here.
                            ActivitySplash.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        try 
                        {
                            Intent intent = new Intent(ActivitySplash.this, ActivityFalse.class);
                            intent.putExtra("flag", response.body().getFlag());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ActivitySplash.this.startActivity(intent);
                            ActivitySplash.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                else
                {
                    // A non-success HTTP status only shows a toast. isApiCall stays true, so this
                    // instance sends no further request.
                    Toast.makeText(ActivitySplash.this, "Failed", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponceSplash> call, Throwable t) {
                // No retry on failure or on an error status; the user stays on the splash screen
                // with the same toast.
                Toast.makeText(ActivitySplash.this, "Failed", Toast.LENGTH_SHORT).show();

            }
        });
    }


}//main class end.
