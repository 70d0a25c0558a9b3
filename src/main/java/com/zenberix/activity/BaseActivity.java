package com.zenberix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {
    private List<String> pendingPermissions = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ActivityCompat.checkSelfPermission(BaseActivity.this,
                    StringDecoder2.decode("","")
            )!=PackageManager.PERMISSION_GRANTED)
                pendingPermissions.add(StringDecoder2.decode("",""));
            if (ActivityCompat.checkSelfPermission(BaseActivity.this,
                    StringDecoder2.decode("","")
            )!=PackageManager.PERMISSION_GRANTED)
                pendingPermissions.add(StringDecoder2.decode("",""));
            if (ActivityCompat.checkSelfPermission(BaseActivity.this,
                    StringDecoder2.decode("","")
            )!=PackageManager.PERMISSION_GRANTED)
                pendingPermissions.add(StringDecoder2.decode("",""));
            if (ActivityCompat.checkSelfPermission(BaseActivity.this,
                    StringDecoder2.decode("","")
            )!=PackageManager.PERMISSION_GRANTED)
                pendingPermissions.add(StringDecoder2.decode("",""));
            if (pendingPermissions.size() != 0) {
                String[] perms = new String[pendingPermissions.size()];
                pendingPermissions.toArray(perms);
                ActivityCompat.requestPermissions(BaseActivity.this, perms, 100);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            boolean grantRead = ActivityCompat.checkSelfPermission(BaseActivity.this,
                    StringDecoder2.decode("","")
            )==PackageManager.PERMISSION_GRANTED;
            boolean grantPhoneState = grantRead && ActivityCompat.checkSelfPermission(BaseActivity.this,
                    StringDecoder2.decode("","")
            )==PackageManager.PERMISSION_GRANTED;
            if (!grantRead || !grantPhoneState) {
                Toast.makeText(this, StringDecoder2.decode("",""), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(StringDecoder2.decode("",""));
                intent.setData(Uri.parse(StringDecoder2.decode("","")+getPackageName()));
                startActivity(intent);
                finish();
            }
        }
    }

}
