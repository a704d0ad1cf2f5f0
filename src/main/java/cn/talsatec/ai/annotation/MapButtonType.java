/*
 * Source-only StringDef listing ten button keys, each string identical to its constant's name, so
 * lint accepts only these texts where the annotation is applied. The strings are plain data, so an
 * IDE rename of a field leaves its text unchanged and the two then differ.
 */
package cn.talsatec.ai.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({MapButtonType.buttonLesson, MapButtonType.buttonPreviewVideo, MapButtonType.buttonPreviewPicture
        , MapButtonType.buttonPreviewGame, MapButtonType.buttonReviewVideo, MapButtonType.buttonReviewPicture
        , MapButtonType.buttonReviewPractic, MapButtonType.buttonReviewMouth
        , MapButtonType.buttonReport, MapButtonType.buttonAiChat})
@Retention(RetentionPolicy.SOURCE)
public @interface MapButtonType {

    String buttonLesson = "buttonLesson";
    String buttonPreviewVideo = "buttonPreviewVideo";
    String buttonPreviewPicture = "buttonPreviewPicture";
    String buttonPreviewGame = "buttonPreviewGame";
    String buttonReviewVideo = "buttonReviewVideo";
    String buttonReviewPicture = "buttonReviewPicture";
    // The value keeps exactly the same spelling as the field name; keep the two identical when
    // editing either one.
    String buttonReviewPractic = "buttonReviewPractic";
    String buttonReviewMouth = "buttonReviewMouth";
    String buttonReport = "buttonReport";
    String buttonAiChat = "buttonAiChat";

}
