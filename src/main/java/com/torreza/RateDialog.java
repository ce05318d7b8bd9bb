/*
 * Shows a localized "rate us" dialog gated by a shared rateItem. showClickRate and showQuitRate
 * both go through showRateDialog, which either reports onDialogHide to the listener and returns,
 * or builds and shows a dialog that cannot be cancelled. The text is taken from the static texts
 * table, using the device locale. The user leaves the dialog through its close icon, which reports
 * onDialogClose, or through its OK button, which first passes the click to rateItem and then
 * reports onDialogClick. Each listener call is skipped when the listener is null.
 */
package com.torreza;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobshift.android.core.MobShiftClass;

import java.util.HashMap;
import java.util.Map;

public class RateDialog {

    /**
     * Keys are a lower-case language code, or the language and country run together with no
     * separator (as in "zhcn"), matching the keys built in showRateDialog; every entry supplies
     * all four strings.
     */
    static private Map<String, RateDialogText> texts = new HashMap<String, RateDialogText>() {
        {
            put("en", new RateDialogText("Rate Us", "If you like this APP, please give us 5 stars in the market, thank you for your support！",
                        "Later", "OK"));
            put("zhcn", new RateDialogText("给我们评分", "如果您喜欢这个应用，请在市场上给我们评5颗星，感谢您对我们的支持！",
                        "下次吧", "好的"));
            put("zh", new RateDialogText("給我們評分", "如果您喜歡這個應用，請在市場上給我們評5顆星，感謝您對我們的支持！",
                        "下次吧", "好的"));
            put("ru", new RateDialogText("оцените нас", "если вам нравится это приложение, дайте нам 5 звезд на рынке пожалуйста, спасибо за вашу поддержку！",
                        "отмена", "ок"));
            put("uk", new RateDialogText("оцените нас", "если вам нравится это приложение, дайте нам 5 звезд на рынке пожалуйста, спасибо за вашу поддержку！",
                        "отмена", "ок"));
            put("tr", new RateDialogText("Oyla", "Bu uygulamayı beğendiyseniz, uygulama sayfasından 5 yıldız veriniz lütfen, desteğiniz için teşekkürler!",
                        "Hayır", "Şimdi oyla"));
            put("fr", new RateDialogText("Évaluer cette application", "Évaluez cette application: aimez notre appli? Merci de nous soutenir avec vos vote (5 étoiles svp).",
                        "Non, merci", "évaluer"));
            put("ja", new RateDialogText("評価してください", "このアプリがお好きな方々は、五つ星の評価をお付けて下さい。誠にありがとうございます。",
                        "評価しない", "評価する"));
            put("es", new RateDialogText("Evalúanos", "Si te gusta esta aplicación, por favor dános 5 estrellas en el mercado, gracias por su aporte!",
                        "No, Gracias", "Evaluar"));
            put("de", new RateDialogText("Stimmen Sie für uns ab", "Wenn Ihnen diese App gefällt, geben Sie uns 5 Sterne in unserem Markt. Danke für Ihre Unterstützung!",
                        "Später", "Jetzt"));
            put("ko", new RateDialogText("우리에게 별점", "만약 이 응용을 좋아하면 우리에게 5성 평가주세요. 당신의 성원에 감사합니다！",
                        "다음에", "그래"));
            put("th", new RateDialogText("โปรดช่วยประเมินผลให้เราด้วย", "ถ้าคุณชอบ แอพพลิเค นี้ โปรดให้ระดับ 5 ดาวในตลาดด้วย ขอบคุณที่ช่วยสนับสนุน",
                        "ในภายหลัง", "ตกลง"));
            put("pt", new RateDialogText("Dê-nos escores", "Se você gostar deste aplicativo,  por favor, dê-nos cinco estrelas no mercado, obrigado por seu  colaboração",
                        "Na próxima vez", "Ok"));
        }
    };

    /**
     * One instance is shared by every dialog; RateItem is an inner class of MobShiftClass, so a
     * new outer instance is created just to construct it.
     */
    static private MobShiftClass.RateItem rateItem = new MobShiftClass().new RateItem();

    /**
     * For each show request, onDialogHide fires when nothing is shown; otherwise onDialogClose or
     * onDialogClick fires when the user taps the close icon or OK.
     */
    public interface RateDialogListener {
        void onDialogHide();
        void onDialogClose();
        void onDialogClick();
    }

    /**
     * Shows the dialog whenever rateItem reports hasRate, whatever the result of hasClickRate.
     */
    static public void showClickRate(final Context context, final RateDialogListener listener) {
        showRateDialog(context, false, listener);
    }

    /**
     * Same as showClickRate, but the dialog also stays hidden once rateItem reports hasClickRate
     * for this context.
     */
    static public void showQuitRate(final Context context, final RateDialogListener listener) {
        showRateDialog(context, true, listener);
    }

    static private void showRateDialog(final Context context, boolean checkClickRate, final RateDialogListener listener){
        // When no rate is available nothing is built, but the listener still gets onDialogHide, so
        // the caller learns that the dialog will not appear.
        if (!rateItem.hasRate()) {
            if (listener != null) listener.onDialogHide();
            return;
        }

        // Only the quit path reaches this check; the click path passes false and skips it.
        if (checkClickRate && rateItem.hasClickRate(context)) {
        	if (listener != null) listener.onDialogHide();
            return;
        }

        final Dialog dialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.ratedialog, null);
        Button ok = root.findViewById(R.id.ratedialog_btn_ok);
        ImageView closeView = root.findViewById(R.id.ratedialog_btn_close);

        // Try language + country first, then language only, then fall back to English
        String lang = getLanguage(context).toLowerCase() + getCountry(context).toLowerCase();
        // For a zh_TW locale the key "zhtw" is missing, so the lookup falls back to "zh". A zh_CN
        // locale hits "zhcn" directly, pt_BR becomes "pt", and a language with no entry, such as
        // "it", ends at "en".
        if(!texts.containsKey(lang)) {
            lang = getLanguage(context).toLowerCase();
            if(!texts.containsKey(lang)) {
                lang = "en";
            }
        }

        ((TextView) root.findViewById(R.id.ratedialog_title)).setText(texts.get(lang).title);
        ((TextView) root.findViewById(R.id.ratedialog_desc)).setText(texts.get(lang).description);
        ok.setText(texts.get(lang).okLabel);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) listener.onDialogClose();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is handed to rateItem before the dialog is dismissed, so onDialogClick
                // runs only after that call has returned.
                rateItem.clickRateButton(context, "0");
                dialog.dismiss();
                if (listener != null) listener.onDialogClick();
            }
        });

        // Must come before setContentView below, because a window feature cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Together with the previous line, this stops the back key and outside touches from
        // dismissing the dialog, so the user leaves through the close icon or OK, and each of them
        // notifies the listener.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Consumes the search key so it is not passed on while the dialog is up; all other
                // keys go through.
                if (keyCode == KeyEvent.KEYCODE_SEARCH)
                    return true;
                return false;
            }
        });

        dialog.setContentView(root);
        dialog.show();
    }

    static public String getLanguage(final Context context)
    {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Both helpers read the primary locale of the current configuration. The country can be empty,
     * in which case the combined key equals the language alone.
     */
    static public String getCountry(final Context context)
    {
        return context.getResources().getConfiguration().locale.getCountry();
    }

}
