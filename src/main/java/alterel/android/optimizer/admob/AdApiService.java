package alterel.android.optimizer.admob;

import io.reactivex.z;

import retrofit2.z.a_2;
import retrofit2.z.f_2;
import retrofit2.z.o;
import retrofit2.z.t;

/**
 * Endpoint paths are relative to the base URL given when the client is built.
 */
public interface AdApiService {

    @o("client")
    z<AdClientResponse> postClient(@a_2 AdClientBean bean);

    @f_2("config")
    z<AdConfigResponse> fetchConfig(@t("app_id") String app_id, @t("client_id") String client_id);
}
