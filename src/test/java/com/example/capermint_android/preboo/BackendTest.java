/*
 * Calls the app's ApiClient directly against the backend replacement, without any screens: a
 * teacher login whose auth key is used to fetch the student list, then a wrong key and an unknown
 * id, both answered with success false.
 */
package com.example.capermint_android.preboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.capermint_android.preboo.model.Student;
import com.example.capermint_android.preboo.network.ApiClient;
import com.example.capermint_android.preboo.network.response_models.SimpleDataResponse;
import com.example.capermint_android.preboo.network.response_models.StudentResponse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** The app's own ApiClient against the backend replacement: login, then the seeded student list. */
public class BackendTest extends AppTestBase {

    /**
     * Adapts an asynchronous Retrofit call into a list holding the first result. waitFor idles the
     * main looper until the success callback has added it. A failure throws the RetrofitError from
     * wherever the callback runs.
     */
    static <T> List<T> call(java.util.function.Consumer<Callback<T>> request) {
        List<T> result = new ArrayList<>();
        request.accept(new Callback<T>() {
            @Override public void success(T t, Response response) { result.add(t); }
            @Override public void failure(RetrofitError error) { throw error; }
        });
        waitFor(() -> !result.isEmpty());
        return result;
    }

    @Test
    public void teacherLogsInAndReadsStudents() {
        // The explicit type argument (and the typed lambda parameters below) lets Java infer the
        // Callback type, which the lambda alone does not pin down.
        SimpleDataResponse login = BackendTest.<SimpleDataResponse>call(cb -> ApiClient.teacherLogin("T1001", "token", cb)).get(0);
        assertTrue(login.isSuccess());
        String key = login.getData().getAuth_key();

        StudentResponse students = call((Callback<StudentResponse> cb) -> ApiClient.getStudentList(key, "T1001", cb)).get(0);
        assertTrue(students.isSuccess());
        List<String> names = new ArrayList<>();
        for (Student s : students.getData()) names.add(s.getStudentName());
        // The list must match exactly, including order.
        assertEquals(List.of("Emma Brown", "Liam Smith", "Mia Khan"), names);

        // Rejections are expected through success with isSuccess false rather than a
        // RetrofitError, which call would throw.
        assertFalse(call((Callback<StudentResponse> cb) -> ApiClient.getStudentList("wrong", "T1001", cb)).get(0).isSuccess());
        assertFalse(call((Callback<SimpleDataResponse> cb) -> ApiClient.teacherLogin("T9999", null, cb)).get(0).isSuccess());
    }
}
