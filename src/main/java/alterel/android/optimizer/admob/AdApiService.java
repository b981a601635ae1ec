/*
 * Declares the Retrofit endpoints, relative to the configured base URL, for posting client details
 * and fetching ad config, each returned as an RxJava Observable.
 */
package alterel.android.optimizer.admob;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AdApiService {

    @POST("client")
    Observable<AdClientResponse> postClient(@Body AdClientBean bean);

    @GET("config")
    Observable<AdConfigResponse> fetchConfig(@Query("app_id") String app_id, @Query("client_id") String client_id);
}
