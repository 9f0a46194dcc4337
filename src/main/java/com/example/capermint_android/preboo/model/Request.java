/*
 * Shared keys for intent and bundle extras. Classes that implement the interface, such as
 * LoadingFragment, use them without qualification.
 */
package com.example.capermint_android.preboo.model;

public interface Request {


    String EXTRA_IS_TEACHER = "is_teacher";
    String EXTRA_CSV_STUDENT_IDS = "csv_student_ids";
    String EXTRA_IMAGE_PATH = "image_path";
    String EXTRA_STUDENT = "student";
    String EXTRA_PARAM_IMAGE_URL = "image_url";
    String EXTRA_PARAM_STUDENT_OPEN_TYPE = "open_type";
    String EXTRA_IMAGE_BITMAP = "bitmap_image";
    String EXTRA_NOTIFICATION_DATA = "notification_data";

}
