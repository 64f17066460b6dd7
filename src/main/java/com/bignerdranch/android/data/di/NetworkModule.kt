/*
 * Builds the app's network stack as Hilt singletons and wires it into the data layer. One
 * OkHttpClient carries logging, the injected AuthInterceptor and, on old Android versions, a trust
 * store holding one bundled root certificate. That same client backs both the Ktor HttpClient
 * (with WebSockets) and the Gson-based Retrofit instance. Retrofit turns each API interface into
 * an implementation, and the repository providers combine those APIs with shared helpers and
 * injected dependencies such as PointDao and ResourceProvider. Hilt resolves the provider order
 * from the parameter types, so each object is created once, before anything that needs it.
 */
package com.bignerdranch.android.data.di

import android.content.Context
import android.os.Build
import com.example.blindhelppoints.R
import com.example.blindhelppoints.data.local.dao.PointDao
import com.example.blindhelppoints.data.remote.AuthInterceptor
import com.example.blindhelppoints.data.remote.api.AdminBranchesApi
import com.example.blindhelppoints.data.remote.api.AdminBusStopApi
import com.example.blindhelppoints.data.remote.api.AdminCompaniesApi
import com.example.blindhelppoints.data.remote.api.AdminComplaintsApi
import com.example.blindhelppoints.data.remote.api.AdminInformatorsApi
import com.example.blindhelppoints.data.remote.api.AdminTransportApi
import com.example.blindhelppoints.data.remote.api.AuthApi
import com.example.blindhelppoints.data.remote.api.BusStopScheduleApi
import com.example.blindhelppoints.data.remote.api.MyComplaintsApi
import com.example.blindhelppoints.data.remote.api.PointApi
import com.example.blindhelppoints.data.remote.api.ServicesApi
import com.example.blindhelppoints.data.remote.api.TransportApi
import com.example.blindhelppoints.data.repo.AuthRepositoryImpl
import com.example.blindhelppoints.data.repo.BusStopScheduleRepositoryImpl
import com.example.blindhelppoints.data.repo.MyComplaintsRepositoryImpl
import com.example.blindhelppoints.data.repo.PointSyncRepositoryImpl
import com.example.blindhelppoints.data.repo.ServiceBusStopRepositoryImpl
import com.example.blindhelppoints.data.repo.ServiceCompaniesRepositoryImpl
import com.example.blindhelppoints.data.repo.ServiceComplaintsRepositoryImpl
import com.example.blindhelppoints.data.repo.ServiceInformatorsRepositoryImpl
import com.example.blindhelppoints.data.repo.ServiceTransportRepositoryImpl
import com.example.blindhelppoints.data.repo.ServicesRepositoryImpl
import com.example.blindhelppoints.data.repo.TransportRepositoryImpl
import com.example.blindhelppoints.data.utils.DeviceHelper
import com.example.blindhelppoints.data.utils.NetworkHelper
import com.example.blindhelppoints.data.utils.NetworkPropertyManager
import com.example.blindhelppoints.domain.repositoy.AuthRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.BusStopScheduleRepositoryInteface
import com.example.blindhelppoints.domain.repositoy.MyComplaintsRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.PointSyncRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.ServiceBusStopRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.ServiceCompaniesRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.ServiceComplaintsRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.ServiceInformatorsRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.ServiceTransportRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.ServicesRepositoryInterface
import com.example.blindhelppoints.domain.repositoy.TransportRepositoryInterface
import com.example.blindhelppoints.ui.utils.ResourceProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.websocket.WebSockets
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.inject.Singleton
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Every HTTP path in the app shares this one client, so changes to interceptors or TLS here
     * affect Retrofit and Ktor traffic alike.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        @ApplicationContext context: Context,
        authInterceptor: AuthInterceptor
    ): OkHttpClient {
        // Settings are added to this builder step by step, and the client is built only at the
        // end, so a failed SSL setup still yields a usable client.
        val clientBuilder = OkHttpClient.Builder()

        // Логирование
        val logging = HttpLoggingInterceptor().apply {
            // At NONE the interceptor passes calls through without logging anything. A higher
            // level would print traffic that has already gone through any interceptor added before
            // it, but not headers added by AuthInterceptor, which runs after it.
            level = HttpLoggingInterceptor.Level.NONE
        }
        // OkHttp runs application interceptors in the order they are added, so this logger sees
        // each request before AuthInterceptor changes it.
        clientBuilder.addInterceptor(logging)

        // Добавляем AuthInterceptor
        clientBuilder.addInterceptor(authInterceptor)

        // Настройка SSL для Android 7 и ниже
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) { // API 24 и ниже
            // Any failure in this block falls to the catch, and the builder keeps the platform's
            // default trust settings. That covers a missing raw resource, an unparsable
            // certificate, an unavailable algorithm or a failed cast.
            try {
                // This parses the raw resource as one X.509 certificate. The use block closes the
                // stream even if parsing throws.
                val cf = CertificateFactory.getInstance("X.509")

                // ISRG Root X1
                val isrgRootX1 = context.resources.openRawResource(R.raw.isrgrootx1).use { stream ->
                    cf.generateCertificate(stream)
                }

                // Loading with null creates an empty store, so the bundled certificate becomes its
                // only entry.
                val keyStoreType = KeyStore.getDefaultType()
                // Because the store holds just this one anchor, the resulting trust manager on
                // these devices accepts only server chains that end at this certificate. The
                // system CA set is not consulted.
                val keyStore = KeyStore.getInstance(keyStoreType).apply {
                    load(null, null)
                    setCertificateEntry("isrg-root-x1", isrgRootX1)
                }

                // This builds trust managers from the single-entry key store using the platform's
                // default algorithm.
                val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                    init(keyStore)
                }

                // The null key managers mean no client certificate is offered, and the null
                // SecureRandom lets the platform choose its default.
                val sslContext = SSLContext.getInstance("TLSv1.2").apply {
                    init(null, tmf.trustManagers, null)
                }

                // OkHttp needs the matching X509TrustManager alongside the socket factory. The
                // first manager from the factory is cast to that type, and a failed cast is caught
                // below.
                clientBuilder.sslSocketFactory(
                    sslContext.socketFactory,
                    tmf.trustManagers[0] as X509TrustManager
                )
            } catch (e: Exception) {
                // The error is only printed, and the client is still returned, so it relies on the
                // system's default trust store.
                e.printStackTrace()
            }
        }

        // The shared client is returned whether or not the custom trust setup was applied.
        return clientBuilder.build()
    }


    /**
     * The Ktor client adds nothing to the network path of its own. Its engine is the preconfigured
     * shared OkHttpClient, so Ktor calls and WebSocket sessions get the same interceptors and TLS
     * settings.
     */
    @Provides
    @Singleton
    fun provideHttpClient(okHttpClient: OkHttpClient) = HttpClient(OkHttp) {
        engine {
            preconfigured = okHttpClient
        }

        install(Logging) {
            logger = Logger.DEFAULT
            // At NONE, Ktor logs nothing through Logger.DEFAULT.
            level = LogLevel.NONE
        }
        // The WebSockets plugin lets callers of this client open WebSocket sessions over the
        // shared OkHttp engine.
        install(WebSockets)
    }


    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(System.getProperty("backend.url", "https://backend.example/api/"))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    /**
     * Each create call returns a Retrofit-generated implementation bound to the shared client and
     * base URL. The API providers that follow all work the same way, once per interface.
     */
    @Provides
    @Singleton
    fun provideAuthApi(retrofit: Retrofit): AuthApi =
        retrofit.create(AuthApi::class.java)

    @Provides
    @Singleton
    fun providePointApi(retrofit: Retrofit): PointApi =
        retrofit.create(PointApi::class.java)

    @Provides
    @Singleton
    fun provideComplaintsApi(retrofit: Retrofit): MyComplaintsApi =
        retrofit.create(MyComplaintsApi::class.java)

    @Provides
    @Singleton
    fun provideServicesApi(retrofit: Retrofit): ServicesApi =
        retrofit.create(ServicesApi::class.java)

    @Provides
    @Singleton
    fun provideAdminComplaintsApi(retrofit: Retrofit): AdminComplaintsApi =
        retrofit.create(AdminComplaintsApi::class.java)

    @Provides
    @Singleton
    fun provideAdminInformatorsApi(retrofit: Retrofit): AdminInformatorsApi =
        retrofit.create(AdminInformatorsApi::class.java)

    @Provides
    @Singleton
    fun provideAdminCompaniesApi(retrofit: Retrofit): AdminCompaniesApi =
        retrofit.create(AdminCompaniesApi::class.java)

    @Provides
    @Singleton
    fun provideAdminBranchesApi(retrofit: Retrofit): AdminBranchesApi =
        retrofit.create(AdminBranchesApi::class.java)

    @Provides
    @Singleton
    fun provideAdminBusStopApi(retrofit: Retrofit): AdminBusStopApi =
        retrofit.create(AdminBusStopApi::class.java)

    @Provides
    @Singleton
    fun provideBusStopScheduleApi(retrofit: Retrofit): BusStopScheduleApi =
        retrofit.create(BusStopScheduleApi::class.java)

    @Provides
    @Singleton
    fun provideAdminTransportApi(retrofit: Retrofit): AdminTransportApi =
        retrofit.create(AdminTransportApi::class.java)

    @Provides
    @Singleton
    fun provideTransportApi(retrofit: Retrofit): TransportApi =
        retrofit.create(TransportApi::class.java)

    /**
     * One NetworkPropertyManager instance is shared by the auth, point sync and services
     * repositories, so values one of them stores are seen by the others.
     */
    @Provides
    @Singleton
    fun provideTokenManager(@ApplicationContext context: Context): NetworkPropertyManager =
        NetworkPropertyManager(context)

    /**
     * DeviceHelper is built from the application context, so it never holds an activity.
     */
    @Provides
    @Singleton
    fun provideDeviceHelper(@ApplicationContext context: Context): DeviceHelper =
        DeviceHelper(context)

    /**
     * This single NetworkHelper is injected into every repository below.
     */
    @Provides
    @Singleton
    fun provideNetworkHelper(@ApplicationContext context: Context): NetworkHelper =
        NetworkHelper(context)

    /**
     * The auth repository receives AdminInformatorsApi as well as AuthApi, along with the shared
     * property manager.
     */
    @Provides
    @Singleton
    fun provideAuthRepository(
        authApi: AuthApi,
        adminInformatorsApi: AdminInformatorsApi,
        tokenManager: NetworkPropertyManager,
        networkHelper: NetworkHelper,
        resourceProvider: ResourceProvider
    ): AuthRepositoryInterface =
        AuthRepositoryImpl(authApi, adminInformatorsApi, tokenManager, networkHelper, resourceProvider)

    /**
     * Point sync is the only repository here that is given a local PointDao next to its remote
     * API, so it works with both local and server data.
     */
    @Provides
    @Singleton
    fun providePointSyncRepository(
        pointApi: PointApi,
        pointDao: PointDao,
        propertyManager: NetworkPropertyManager,
        networkHelper: NetworkHelper
    ): PointSyncRepositoryInterface =
        PointSyncRepositoryImpl(pointApi, pointDao, propertyManager, networkHelper)

    /**
     * The user complaints repository is the only consumer of DeviceHelper in this module.
     */
    @Provides
    @Singleton
    fun provideComplaintsRepository(
        complaintsApi: MyComplaintsApi,
        deviceHelper: DeviceHelper,
        networkHelper: NetworkHelper,
        resourceProvider: ResourceProvider
    ): MyComplaintsRepositoryInterface =
        MyComplaintsRepositoryImpl(complaintsApi, deviceHelper, networkHelper, resourceProvider)

    /**
     * The schedule repository takes just its API plus the shared network and resource helpers.
     */
    @Provides
    @Singleton
    fun provideBusStopScheduleRepository(
        busStopScheduleApi: BusStopScheduleApi,
        networkHelper: NetworkHelper,
        resourceProvider: ResourceProvider
    ): BusStopScheduleRepositoryInteface =
        BusStopScheduleRepositoryImpl(busStopScheduleApi, networkHelper, resourceProvider)

    /**
     * The user-facing transport repository uses TransportApi, which is separate from the admin
     * transport API used further down.
     */
    @Provides
    @Singleton
    fun provideTransportRepository(
        transportApi: TransportApi,
        networkHelper: NetworkHelper,
        resourceProvider: ResourceProvider
    ): TransportRepositoryInterface =
        TransportRepositoryImpl(transportApi, networkHelper, resourceProvider)

    /**
     * This complaints repository is built on AdminComplaintsApi, not the MyComplaintsApi used
     * above.
     */
    @Provides
    @Singleton
    fun provideServiceComplaintsRepository(
        complaintsApi: AdminComplaintsApi,
        networkHelper: NetworkHelper,
        resourceProvider: ResourceProvider
    ): ServiceComplaintsRepositoryInterface =
        ServiceComplaintsRepositoryImpl(complaintsApi, networkHelper, resourceProvider)

    /**
     * The same AdminInformatorsApi singleton also goes to the auth repository.
     */
    @Provides
    @Singleton
    fun provideServiceInformatorsRepository(
        informatorsApi: AdminInformatorsApi,
        networkHelper: NetworkHelper,
        resourceProvider: ResourceProvider
    ): ServiceInformatorsRepositoryInterface =
        ServiceInformatorsRepositoryImpl(informatorsApi, networkHelper, resourceProvider)

    /**
     * The companies repository needs both the companies API and the branches API.
     */
    @Provides
    @Singleton
    fun provideServiceCompaniesRepository(
        companiesApi: AdminCompaniesApi,
        branchesApi: AdminBranchesApi,
        networkHelper: NetworkHelper,
        resourceProvider: ResourceProvider
    ): ServiceCompaniesRepositoryInterface =
        ServiceCompaniesRepositoryImpl(companiesApi, branchesApi, networkHelper, resourceProvider)

    /**
     * The bus stop repository is built on AdminBusStopApi together with the shared network and
     * resource helpers.
     */
    @Provides
    @Singleton
    fun provideServiceBusStopRepository(
        busStopApi: AdminBusStopApi,
        networkHelper: NetworkHelper,
        resourceProvider: ResourceProvider
    ): ServiceBusStopRepositoryInterface =
        ServiceBusStopRepositoryImpl(busStopApi, networkHelper, resourceProvider)

    /**
     * This repository uses AdminTransportApi, not the TransportApi given to the user-facing
     * transport repository.
     */
    @Provides
    @Singleton
    fun provideServiceTransportRepository(
        transportApi: AdminTransportApi,
        networkHelper: NetworkHelper,
        resourceProvider: ResourceProvider
    ): ServiceTransportRepositoryInterface =
        ServiceTransportRepositoryImpl(transportApi, networkHelper, resourceProvider)

    /**
     * The services repository is the only one given both a Retrofit API and the Ktor HttpClient,
     * so it can use REST calls and WebSocket sessions over the same OkHttp configuration.
     */
    @Provides
    @Singleton
    fun provideServicesRepository(
        servicesApi: ServicesApi,
        httpClient: HttpClient,
        propertyManager: NetworkPropertyManager,
        networkHelper: NetworkHelper,
        resourceProvider: ResourceProvider
    ): ServicesRepositoryInterface =
        ServicesRepositoryImpl(servicesApi, httpClient, propertyManager, networkHelper, resourceProvider)
}
