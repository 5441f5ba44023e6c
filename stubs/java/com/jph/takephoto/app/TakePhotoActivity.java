// Stand-in for the photo-taking library's base activity (com.jph.takephoto.app.TakePhotoActivity):
// hands its pick results to TakePhoto, which reports to takeSuccess or takeFail.
package com.jph.takephoto.app;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.jph.takephoto.model.TResult;

public class TakePhotoActivity extends AppCompatActivity {
    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto(this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TakePhoto.REQUEST_PICK) {
            getTakePhoto().onPickResult(resultCode, data);
        }
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }
}
