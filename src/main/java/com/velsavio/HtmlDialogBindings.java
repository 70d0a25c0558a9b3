package com.velsavio;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.velsavio.nativeJNI.HtmlDialog;
import com.unity3d.player.UnityPlayer;

public class HtmlDialogBindings {

    public HtmlDialogBindings() {
    }

    public static void showHtmlDialog(final String htmlCode) {
        StringBuilder builder = new StringBuilder();
        StringDecoder2.decode("", "");
        builder.append(StringDecoder2.decode("", ""));
        
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
          @Override
          public final void run() {
              HtmlDialog myDialog = new HtmlDialog(UnityPlayer.currentActivity, htmlCode, 0, DialogListener.getInstance());
              myDialog.show();
            }
          });
    }

    // 实现事件
    public static class DialogListener implements HtmlDialog.HtmlDialogListener {

            static DialogListener instance;

            public static DialogListener getInstance() {
                if (instance == null) {
                    instance = new DialogListener();
                }
                return instance;
            }

        @Override
        public void onComplete() {
   
        }

        @Override
        public void onError() {
           
        }

        @Override
        public void onCancel() {
        
        }
    }
}
