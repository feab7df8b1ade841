/*
 * Assembles, in one constructor, a graph of zzelj providers from three inputs: an AppModule, a
 * zzbpr and a zzbzk. The overridden accessors a through k then read results from that graph. Each
 * provider is built from AppModule static accessors, from values that zzbiz derives from
 * appModule.adsModule, from the two host inputs, and from providers assigned earlier in the same
 * constructor. Because of those earlier-assigned inputs, the body's order of steps matters.
 * Set-valued providers come from zzelf builders that merge AppModule contributions with locally
 * built ones. The accessors call get() on finished providers, or pass several get() results into
 * new zzcvl, zzcvf or zzbpa objects.
 */
package ads.wiring;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.internal.zzc;
import com.google.android.gms.internal.ads.zzalw;
import com.google.android.gms.internal.ads.zzavr;
import com.google.android.gms.internal.ads.zzavv;
import com.google.android.gms.internal.ads.zzbfn;
import com.google.android.gms.internal.ads.zzbiz;
import com.google.android.gms.internal.ads.zzblk;
import com.google.android.gms.internal.ads.zzblm;
import com.google.android.gms.internal.ads.zzblp;
import com.google.android.gms.internal.ads.zzbls;
import com.google.android.gms.internal.ads.zzblu;
import com.google.android.gms.internal.ads.zzblv;
import com.google.android.gms.internal.ads.zzbly;
import com.google.android.gms.internal.ads.zzblz;
import com.google.android.gms.internal.ads.zzbma;
import com.google.android.gms.internal.ads.zzbmb;
import com.google.android.gms.internal.ads.zzbmc;
import com.google.android.gms.internal.ads.zzbmd;
import com.google.android.gms.internal.ads.zzbme;
import com.google.android.gms.internal.ads.zzbmf;
import com.google.android.gms.internal.ads.zzbmi;
import com.google.android.gms.internal.ads.zzbpa;
import com.google.android.gms.internal.ads.zzbpq;
import com.google.android.gms.internal.ads.zzbpr;
import com.google.android.gms.internal.ads.zzbps;
import com.google.android.gms.internal.ads.zzbpt;
import com.google.android.gms.internal.ads.zzbpu;
import com.google.android.gms.internal.ads.zzbpv;
import com.google.android.gms.internal.ads.zzbpx;
import com.google.android.gms.internal.ads.zzbqm;
import com.google.android.gms.internal.ads.zzbqo;
import com.google.android.gms.internal.ads.zzbqp;
import com.google.android.gms.internal.ads.zzbqq;
import com.google.android.gms.internal.ads.zzbqr;
import com.google.android.gms.internal.ads.zzbqs;
import com.google.android.gms.internal.ads.zzbqu;
import com.google.android.gms.internal.ads.zzbqv;
import com.google.android.gms.internal.ads.zzbqw;
import com.google.android.gms.internal.ads.zzbqx;
import com.google.android.gms.internal.ads.zzbqy;
import com.google.android.gms.internal.ads.zzbqz;
import com.google.android.gms.internal.ads.zzbrb;
import com.google.android.gms.internal.ads.zzbrc;
import com.google.android.gms.internal.ads.zzbrd;
import com.google.android.gms.internal.ads.zzbre;
import com.google.android.gms.internal.ads.zzbrf;
import com.google.android.gms.internal.ads.zzbrg;
import com.google.android.gms.internal.ads.zzbrh;
import com.google.android.gms.internal.ads.zzbrr;
import com.google.android.gms.internal.ads.zzbsg;
import com.google.android.gms.internal.ads.zzbsh;
import com.google.android.gms.internal.ads.zzbsi;
import com.google.android.gms.internal.ads.zzbsk;
import com.google.android.gms.internal.ads.zzbsl;
import com.google.android.gms.internal.ads.zzbsm;
import com.google.android.gms.internal.ads.zzbsp;
import com.google.android.gms.internal.ads.zzbss;
import com.google.android.gms.internal.ads.zzbsw;
import com.google.android.gms.internal.ads.zzbsx;
import com.google.android.gms.internal.ads.zzbsz;
import com.google.android.gms.internal.ads.zzbta;
import com.google.android.gms.internal.ads.zzbtc;
import com.google.android.gms.internal.ads.zzbtd;
import com.google.android.gms.internal.ads.zzbte;
import com.google.android.gms.internal.ads.zzbtf;
import com.google.android.gms.internal.ads.zzbtg;
import com.google.android.gms.internal.ads.zzbtl;
import com.google.android.gms.internal.ads.zzbtm;
import com.google.android.gms.internal.ads.zzbtu;
import com.google.android.gms.internal.ads.zzbtv;
import com.google.android.gms.internal.ads.zzbtx;
import com.google.android.gms.internal.ads.zzbua;
import com.google.android.gms.internal.ads.zzbui;
import com.google.android.gms.internal.ads.zzbul;
import com.google.android.gms.internal.ads.zzbuo;
import com.google.android.gms.internal.ads.zzbup;
import com.google.android.gms.internal.ads.zzbuq;
import com.google.android.gms.internal.ads.zzbuz;
import com.google.android.gms.internal.ads.zzbwa;
import com.google.android.gms.internal.ads.zzbwc;
import com.google.android.gms.internal.ads.zzbwd;
import com.google.android.gms.internal.ads.zzbwe;
import com.google.android.gms.internal.ads.zzbwg;
import com.google.android.gms.internal.ads.zzbwh;
import com.google.android.gms.internal.ads.zzbwj;
import com.google.android.gms.internal.ads.zzbwk;
import com.google.android.gms.internal.ads.zzbxx;
import com.google.android.gms.internal.ads.zzbyc;
import com.google.android.gms.internal.ads.zzbyd;
import com.google.android.gms.internal.ads.zzbyg;
import com.google.android.gms.internal.ads.zzbyh;
import com.google.android.gms.internal.ads.zzbyj;
import com.google.android.gms.internal.ads.zzbyk;
import com.google.android.gms.internal.ads.zzbyl;
import com.google.android.gms.internal.ads.zzbym;
import com.google.android.gms.internal.ads.zzbyo;
import com.google.android.gms.internal.ads.zzbyp;
import com.google.android.gms.internal.ads.zzbyr;
import com.google.android.gms.internal.ads.zzbyz;
import com.google.android.gms.internal.ads.zzbzf;
import com.google.android.gms.internal.ads.zzbzj;
import com.google.android.gms.internal.ads.zzbzk;
import com.google.android.gms.internal.ads.zzbzl;
import com.google.android.gms.internal.ads.zzbzo;
import com.google.android.gms.internal.ads.zzbzp;
import com.google.android.gms.internal.ads.zzbzq;
import com.google.android.gms.internal.ads.zzbzr;
import com.google.android.gms.internal.ads.zzbzs;
import com.google.android.gms.internal.ads.zzbzt;
import com.google.android.gms.internal.ads.zzbzu;
import com.google.android.gms.internal.ads.zzbzw;
import com.google.android.gms.internal.ads.zzbzx;
import com.google.android.gms.internal.ads.zzbzy;
import com.google.android.gms.internal.ads.zzbzz;
import com.google.android.gms.internal.ads.zzcaa;
import com.google.android.gms.internal.ads.zzcab;
import com.google.android.gms.internal.ads.zzcac;
import com.google.android.gms.internal.ads.zzcad;
import com.google.android.gms.internal.ads.zzcaf;
import com.google.android.gms.internal.ads.zzcaj;
import com.google.android.gms.internal.ads.zzcal;
import com.google.android.gms.internal.ads.zzcao;
import com.google.android.gms.internal.ads.zzcaq;
import com.google.android.gms.internal.ads.zzcar;
import com.google.android.gms.internal.ads.zzcas;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcau;
import com.google.android.gms.internal.ads.zzcav;
import com.google.android.gms.internal.ads.zzcax;
import com.google.android.gms.internal.ads.zzchy;
import com.google.android.gms.internal.ads.zzcil;
import com.google.android.gms.internal.ads.zzcio;
import com.google.android.gms.internal.ads.zzcip;
import com.google.android.gms.internal.ads.zzciq;
import com.google.android.gms.internal.ads.zzcir;
import com.google.android.gms.internal.ads.zzckk;
import com.google.android.gms.internal.ads.zzckl;
import com.google.android.gms.internal.ads.zzcvf;
import com.google.android.gms.internal.ads.zzcvl;
import com.google.android.gms.internal.ads.zzdkk;
import com.google.android.gms.internal.ads.zzdkw;
import com.google.android.gms.internal.ads.zzdns;
import com.google.android.gms.internal.ads.zzdnu;
import com.google.android.gms.internal.ads.zzdpx;
import com.google.android.gms.internal.ads.zzdsz;
import com.google.android.gms.internal.ads.zzekx;
import com.google.android.gms.internal.ads.zzelf;
import com.google.android.gms.internal.ads.zzelh;
import com.google.android.gms.internal.ads.zzelj;
import com.google.android.gms.internal.ads.zzqn;
import com.google.android.gms.internal.ads.zzqs;
import com.google.android.gms.internal.ads.zzuu;

import java.util.Set;

import org.json.JSONObject;

/**
 * Every provider is kept as a public field. The three constructor inputs are stored too, because
 * f(), g() and i() call into appModule, coreProvider and adHostProvider again after construction.
 */
public final class AdComponent extends zzbzl {
    public final AppModule appModule;
    /**
     * Java runs field initializers after super() and before the constructor body, so this module
     * is ready when the body passes it to zzbrh.a, zzbrg.a and zzbrd.a.
     */
    public final zzbqu listenerModule = new zzbqu();
    /**
     * Like listenerModule, this is initialized before the body runs. Its only use is building
     * handlerProvider through zzciq.a.
     */
    public final zzcir bannerListenerModule = new zzcir();
    public final zzbpr coreProvider;
    public final zzbzk adHostProvider;
    /**
     * bridgeHolder and bufferHolder are created in the constructor and each is passed once.
     * bufferHolder goes to zzbsh.a for accessSupplier, and bridgeHolder goes to zzbqv.a for
     * contextSupplier.
     */
    public final zzbqs bridgeHolder;
    public final zzbsi bufferHolder;
    /**
     * requestFactory is read by twelve later steps, so it has to be assigned before any of them.
     */
    public zzelj<zzdkk> requestFactory;
    /**
     * This field is declared without a type argument. It is assigned inside the expression that
     * builds configSupplier, and bannerProvider reads it again further down.
     */
    public zzelj requestSupplier;
    public zzelj<zzbyg<zzbtg>> configSupplier;
    public zzelj<zzalw> signalSupplier;
    public zzelj<JSONObject> jsonSupplier;
    public zzelj<zzqn> loaderSupplier;
    public zzelj<zzbls> resolverSupplier;
    public zzelj<zzblp> resultSupplier;
    public zzelj<zzblu> adRequestSupplier;
    /**
     * A zzelj<Set<...>> field holds a provider that yields a set. Some are built here by a zzelf
     * builder; others are returned by a factory such as zzbmc.a.
     */
    public zzelj<Set<zzbyg<zzbtg>>> requestSetProvider;
    public zzelj<zzbfn> bannerSupplier;
    public zzelj<zzcip> bannerListenerSupplier;
    public zzelj<zzbyg<zzbtg>> handlerProvider;
    public zzelj<Set<zzbyg<zzbtg>>> handlerSetProvider;
    public zzelj<zzbtf> adLoaderSupplier;
    public zzelj<zzbuz> adAdapterSupplier;
    public zzelj<zzbyg<zzbsl>> slotProvider;
    public zzelj<zzdkw> networkSupplier;
    public zzelj<View> viewSupplier;
    public zzelj<zzblk> adRendererSupplier;
    public zzelj<zzbyg<zzbsl>> rendererSlotProvider;
    public zzelj<zzckl> clientSupplier;
    public zzelj<zzbyg<zzbtd>> clientListenerProvider;
    public zzelj<zzbyg<zzbtd>> trackerProvider;
    public zzelj<zzbyg<zzbup>> impressionProvider;
    public zzelj<Set<zzbyg<zzbup>>> impressionSetProvider;
    public zzelj<zzbuo> impressionSupplier;
    public zzelj<zzbyg<zzbtd>> linkSupplier;
    public zzelj<zzbyg<zzbtd>> urlProvider;
    public zzelj<Set<zzbyg<zzbtd>>> urlSetProvider;
    public zzelj<Set<zzbyg<zzbtd>>> hookSetProvider;
    public zzelj<zzbtc> cacheSupplier;
    public zzelj<zzcaq> viewStateSupplier;
    public zzelj<Set<zzbyg<zzbsl>>> listenerSetProvider;
    public zzelj<zzavv> adOverlaySupplier;
    public zzelj<View> viewProvider;
    public zzelj<zzcau> tileSupplier;
    public zzelj<zzbyg<zzbsl>> frameSupplier;
    public zzelj<Set<zzbyg<zzbsl>>> sourceSetProvider;
    public zzelj<zzbtl> scheduleSupplier;
    public zzelj<zzbyg<zzuu>> versionProvider;
    public zzelj<zzbyg<zzuu>> fallbackProvider;
    public zzelj<Set<zzbyg<zzuu>>> versionSetProvider;
    public zzelj<zzbsk> storageSupplier;
    public zzelj<zzbyo> sessionSupplier;
    public zzelj<zzbyg<zzbyp>> sessionProvider;
    public zzelj<Set<zzbyg<zzbyp>>> sessionSetProvider;
    public zzelj<zzbyk> trackerSupplier;
    public zzelj<zzbyg<zzbua>> bannerProvider;
    public zzelj<zzbyg<zzbua>> interstitialProvider;
    public zzelj<zzcao> requestInfoSupplier;
    public zzelj<zzbyg<zzbua>> nativeProvider;
    public zzelj<zzbyg<zzbua>> videoProvider;
    public zzelj<Set<zzbyg<zzbua>>> nativeSetProvider;
    public zzelj<zzbtv> mediaSupplier;
    public zzelj<zzbpv> threadSupplier;
    public zzelj<zzbyg<zzo>> overlayProvider;
    public zzelj<Set<zzbyg<zzo>>> overlaySetProvider;
    public zzelj<zzbyg<zzo>> overlayLoader;
    public zzelj<Set<zzbyg<zzo>>> overlayLoaderSet;
    public zzelj<zzbui> captionSupplier;
    public zzelj<Set<zzbyg<VideoController.VideoLifecycleCallbacks>>> videoCallbackSetProvider;
    public zzelj<zzbyz> adBridgeSupplier;
    public zzelj<zzbyg<zzbwk>> webviewProvider;
    public zzelj<Set<zzbyg<zzbwk>>> webviewSetProvider;
    public zzelj<zzbwg> eventSupplier;
    public zzelj<zzbyg<zzbsz>> pingProvider;
    public zzelj<Set<zzbyg<zzbsz>>> pingSetProvider;
    public zzelj<zzbsw> connectorSupplier;
    public zzelj<zzbyg<zzbsp>> connectorProvider;
    public zzelj<Set<zzbyg<zzbsp>>> connectorSetProvider;
    public zzelj<zzbss> sessionTrackerSupplier;
    public zzelj<zzcas> analyticsSupplier;
    public zzelj<Set<zzbyg<zzbyd>>> openSetProvider;
    public zzelj<Set<zzbyg<zzbyd>>> gateSetProvider;
    public zzelj<zzbyc> gateSupplier;
    public zzelj<zzcac> viewerSupplier;
    public zzelj<Set<zzbyg<zzqs>>> exitSetProvider;
    public zzelj<Set<zzbyg<zzqs>>> backSetProvider;
    public zzelj<zzbyj> dispatchSupplier;
    public zzelj<zzavr> accessSupplier;
    public zzelj<zzc> contextSupplier;
    public zzelj<zzbyg<zzbwd>> reporterProvider;
    public zzelj<Set<zzbyg<zzbwd>>> reporterSetProvider;
    public zzelj<zzbwc> inspectorSupplier;
    public zzelj<zzchy> uiSupplier;

    // Builds the provider graph; set builders take (individual, collection) provider counts.
    public AdComponent(final AppModule appModule, final zzbpr coreProvider, final zzbzk adHostProvider) {
        // After zbzl's no-argument constructor returns, Java runs the field initializers for
        // listenerModule and bannerListenerModule, and only then the assignments below.
        super();
        this.appModule = appModule;
        this.coreProvider = coreProvider;
        this.adHostProvider = adHostProvider;
        this.bridgeHolder = new zzbqs();
        this.bufferHolder = new zzbsi();
        // This has to come first among the providers. The very next step reads requestFactory, and
        // a field read before it is assigned would hand null to zzbrr.a.
        this.requestFactory = zzbpq.a(coreProvider);
        // This line nests two assignments. requestSupplier receives the zzekx.a-wrapped result of
        // zzbrr.a, and that same value goes to zzbrh.a along with listenerModule. The outer
        // zzekx.a result becomes configSupplier, which is one of the two single contributions to
        // the handler set.
        this.configSupplier = zzekx.a(zzbrh.a(this.listenerModule, this.requestSupplier = zzekx.a(zzbrr.a(AppModule.contextProvider(appModule), this.requestFactory, zzbiz.F(appModule.adsModule)))));
        this.signalSupplier = zzekx.a(zzbmd.a(zzbiz.G(appModule.adsModule)));
        this.jsonSupplier = zzekx.a(zzbmi.a(this.requestFactory));
        // This reads jsonSupplier, assigned just above, together with requestFactory, an adsModule
        // value and a zzcal.a() value.
        this.loaderSupplier = zzekx.a(zzbma.a(this.requestFactory, zzbiz.e0(appModule.adsModule), this.jsonSupplier, zzcal.a()));
        this.resolverSupplier = zzekx.a(zzblv.a(AppModule.appContextProvider(appModule), this.loaderSupplier));
        // Both resolverSupplier and resultSupplier consume loaderSupplier. resultSupplier also
        // takes signalSupplier and a zzdns.a() provider cast to the raw zzelj type.
        this.resultSupplier = zzekx.a(zzbly.a(this.loaderSupplier, this.signalSupplier, (zzelj) zzdns.a()));
        // The inner assignment sets adRequestSupplier from five inputs, including resolverSupplier
        // and resultSupplier. zzbmc.a over it forms requestSetProvider. urlSetProvider,
        // overlaySetProvider, exitSetProvider and uiSupplier all read adRequestSupplier later, so
        // this step must precede them.
        this.requestSetProvider = zzekx.a(zzbmc.a(this.adRequestSupplier = zzekx.a(zzblz.a(this.signalSupplier, this.resolverSupplier, zzbiz.m0(appModule.adsModule), this.resultSupplier, zzbiz.i0(appModule.adsModule))), (zzelj) zzdnu.a(), this.jsonSupplier));
        // This builds a chain from adHostProvider. bannerSupplier comes from zzcaa.a,
        // bannerListenerSupplier from zzcio.a over bannerSupplier, and handlerProvider from
        // zzciq.a with bannerListenerModule. None of the three passes through zzekx.a.
        // requestInfoSupplier reuses bannerSupplier further down.
        this.handlerProvider = zzciq.a(this.bannerListenerModule, this.bannerListenerSupplier = zzcio.a(this.bannerSupplier = zzcaa.a(adHostProvider)));
        // Each builder's two counts equal its calls that follow: the first counts a, the second
        // counts b. Here a is called twice (configSupplier, handlerProvider) and b three times
        // (two AppModule handler providers and requestSetProvider), which gives zzelf.a(2, 3).
        // Adding or removing a contribution means changing the matching count.
        final zzelh handlerSetBuilder = zzelf.a(2, 3);
        handlerSetBuilder.b(AppModule.handlers(appModule));
        handlerSetBuilder.b(AppModule.sharedHandlers(appModule));
        handlerSetBuilder.a(this.configSupplier);
        handlerSetBuilder.b(this.requestSetProvider);
        handlerSetBuilder.a(this.handlerProvider);
        // c() yields the merged set, stored in handlerSetProvider and consumed only by zzbtm.a.
        // The wrapped result, adLoaderSupplier, is returned by a() and also feeds
        // analyticsSupplier, uiSupplier and i().
        this.adLoaderSupplier = zzekx.a(zzbtm.a(this.handlerSetProvider = handlerSetBuilder.c()));
        // adAdapterSupplier comes from zzbwa.a() with no inputs. slotProvider, trackerProvider,
        // impressionProvider, versionProvider and pingProvider share it, each pairing it with
        // zzbiz.m0 of adsModule. i() also uses it.
        this.slotProvider = zzekx.a(zzbqw.a(this.adAdapterSupplier = zzekx.a(zzbwa.a()), zzbiz.m0(appModule.adsModule)));
        // networkSupplier is used as zzbps.a returns it. It feeds both adRendererSupplier and
        // clientSupplier, while viewSupplier feeds only adRendererSupplier.
        this.networkSupplier = zzbps.a(coreProvider);
        this.viewSupplier = zzcab.a(adHostProvider);
        // adRendererSupplier takes nine inputs. The same value backs rendererSlotProvider here,
        // and later urlProvider, fallbackProvider and interstitialProvider, each paired with a
        // zzdnu.a() provider.
        this.rendererSlotProvider = zzbqo.a(this.adRendererSupplier = zzekx.a(zzblm.a(AppModule.appContextProvider(appModule), (zzelj) zzdnu.a(), zzbiz.w(appModule.adsModule), this.networkSupplier, this.requestFactory, AppModule.adConfigProvider(appModule), this.viewSupplier,
                zzbiz.j0(appModule.adsModule), zzbiz.H(appModule.adsModule))), (zzelj) zzdnu.a());
        // clientSupplier is set inside this expression. clientListenerProvider uses it here, and
        // webviewProvider and connectorProvider use it later, each with a zzdnu.a() provider.
        this.clientListenerProvider = zzekx.a(zzbre.a(this.clientSupplier = zzekx.a(zzckk.a(AppModule.appContextProvider(appModule), zzbiz.z(appModule.adsModule), zzbiz.B(appModule.adsModule), this.networkSupplier, this.requestFactory)), (zzelj) zzdnu.a()));
        this.trackerProvider = zzekx.a(zzbrb.a(this.adAdapterSupplier, zzbiz.m0(appModule.adsModule)));
        this.impressionProvider = zzekx.a(zzbrc.a(this.adAdapterSupplier, zzbiz.m0(appModule.adsModule)));
        // The counts (1, 1) match impressionProvider as the single entry and
        // AppModule.impressionListeners as the collection entry.
        final zzelh impressionSetBuilder = zzelf.a(1, 1);
        impressionSetBuilder.b(AppModule.impressionListeners(appModule));
        impressionSetBuilder.a(this.impressionProvider);
        // The merged impression set plus requestFactory builds impressionSupplier. That in turn
        // backs linkSupplier, one of the single entries of the hook set.
        this.linkSupplier = zzbpx.a(this.impressionSupplier = zzekx.a(zzbuq.a(this.impressionSetProvider = impressionSetBuilder.c(), this.requestFactory)), (zzelj) zzdnu.a());
        this.urlProvider = zzbqr.a(this.adRendererSupplier, (zzelj) zzdnu.a());
        this.urlSetProvider = zzekx.a(zzbmb.a(this.adRequestSupplier, (zzelj) zzdnu.a(), this.jsonSupplier));
        // The count of six matches the single entries: two AppModule hooks,
        // clientListenerProvider, trackerProvider, linkSupplier and urlProvider. The count of
        // three matches the collections: two AppModule hook sets and urlSetProvider.
        final zzelh hookSetBuilder = zzelf.a(6, 3);
        hookSetBuilder.a(AppModule.hook(appModule));
        hookSetBuilder.a(AppModule.sharedHook(appModule));
        hookSetBuilder.b(AppModule.hooks(appModule));
        hookSetBuilder.b(AppModule.sharedHooks(appModule));
        hookSetBuilder.a(this.clientListenerProvider);
        hookSetBuilder.a(this.trackerProvider);
        hookSetBuilder.a(this.linkSupplier);
        hookSetBuilder.a(this.urlProvider);
        hookSetBuilder.b(this.urlSetProvider);
        // This expression makes three nested assignments. The hook set becomes hookSetProvider,
        // zzbte.a over it becomes cacheSupplier (returned by d()), and zzcat.a over cacheSupplier
        // and requestFactory becomes viewStateSupplier. listenerSetProvider then combines
        // adHostProvider with viewStateSupplier and is added to the source set as a collection.
        this.listenerSetProvider = zzbzr.a(adHostProvider, this.viewStateSupplier = zzekx.a(zzcat.a(this.cacheSupplier = zzekx.a(zzbte.a(this.hookSetProvider = hookSetBuilder.c())), this.requestFactory)));
        // adOverlaySupplier and viewProvider are both inputs of tileSupplier, so they are assigned
        // before it.
        this.adOverlaySupplier = zzbzu.a(adHostProvider, AppModule.appContextProvider(appModule), AppModule.adSettingsProvider(appModule));
        this.viewProvider = zzbzp.a(adHostProvider);
        // tileSupplier is set inside this call from five inputs, and frameSupplier wraps it with
        // adHostProvider and a zzdnu.a() provider. i() calls tileSupplier.get() after
        // construction, so the field must be kept.
        this.frameSupplier = zzbzw.a(adHostProvider, this.tileSupplier = zzekx.a(zzcax.a(this.adOverlaySupplier, AppModule.appContextProvider(appModule), zzbiz.a0(appModule.adsModule), this.viewProvider, zzcaj.a())), (zzelj) zzdnu.a());
        // The count of five matches the single entries: source, sharedSource, slotProvider,
        // rendererSlotProvider and frameSupplier. The count of three matches the collections:
        // sources, sharedSources and listenerSetProvider. The two kinds of calls are interleaved
        // below.
        final zzelh sourceSetBuilder = zzelf.a(5, 3);
        sourceSetBuilder.a(AppModule.source(appModule));
        sourceSetBuilder.b(AppModule.sources(appModule));
        sourceSetBuilder.b(AppModule.sharedSources(appModule));
        sourceSetBuilder.a(AppModule.sharedSource(appModule));
        sourceSetBuilder.a(this.slotProvider);
        sourceSetBuilder.a(this.rendererSlotProvider);
        sourceSetBuilder.b(this.listenerSetProvider);
        sourceSetBuilder.a(this.frameSupplier);
        // scheduleSupplier, built over the merged source set, is returned by b(). It is passed
        // into f(), g() and uiSupplier, and it is the only input of threadSupplier.
        this.scheduleSupplier = zzekx.a(zzbtu.a(this.sourceSetProvider = sourceSetBuilder.c()));
        this.versionProvider = zzekx.a(zzbqx.a(this.adAdapterSupplier, zzbiz.m0(appModule.adsModule)));
        this.fallbackProvider = zzbqp.a(this.adRendererSupplier, (zzelj) zzdnu.a());
        // The count of four matches the single entries: two AppModule version listeners,
        // versionProvider and fallbackProvider. The count of two matches the two AppModule
        // collections.
        final zzelh versionSetBuilder = zzelf.a(4, 2);
        versionSetBuilder.a(AppModule.versionListener(appModule));
        versionSetBuilder.a(AppModule.sharedVersionListener(appModule));
        versionSetBuilder.b(AppModule.versionListeners(appModule));
        versionSetBuilder.b(AppModule.sharedVersionListeners(appModule));
        versionSetBuilder.a(this.versionProvider);
        versionSetBuilder.a(this.fallbackProvider);
        // storageSupplier, built over the version set, is returned by c(). It is also the first
        // argument of zzcvl, zzcvf and zzcil.a.
        this.storageSupplier = zzekx.a(zzbsm.a(this.versionSetProvider = versionSetBuilder.c()));
        // sessionSupplier is set inline from requestFactory and the ad config. sessionProvider
        // wraps it with a zzdnu.a() provider and becomes the only single entry of the session set,
        // which is built with counts (1, 1).
        this.sessionProvider = zzbqm.a(this.sessionSupplier = zzekx.a(zzbyr.a(this.requestFactory, AppModule.adConfigProvider(appModule))), (zzelj) zzdnu.a());
        final zzelh sessionSetBuilder = zzelf.a(1, 1);
        sessionSetBuilder.b(AppModule.sessionListeners(appModule));
        sessionSetBuilder.a(this.sessionProvider);
        // trackerSupplier, built over the session set, is what e() returns.
        this.trackerSupplier = zzekx.a(zzbym.a(this.sessionSetProvider = sessionSetBuilder.c()));
        // This reads requestSupplier, which was assigned inside the configSupplier expression near
        // the top, and pairs it with listenerModule.
        this.bannerProvider = zzekx.a(zzbrg.a(this.listenerModule, this.requestSupplier));
        this.interstitialProvider = zzbqq.b(this.adRendererSupplier, (zzelj) zzdnu.a());
        // requestInfoSupplier is set inline here from five inputs, including bannerSupplier.
        // overlayLoader reuses it below, so this step must come first.
        this.nativeProvider = zzbzt.a(adHostProvider, this.requestInfoSupplier = zzekx.a(zzcar.a(AppModule.appContextProvider(appModule), this.bannerSupplier, this.requestFactory, zzbiz.e0(appModule.adsModule), zzcaj.a())));
        this.videoProvider = zzbzo.a(adHostProvider, AppModule.contextProvider(appModule), zzbiz.e0(appModule.adsModule), this.requestFactory, AppModule.adSettingsProvider(appModule));
        // The count of eight matches the single entries: four AppModule listeners plus
        // bannerProvider, interstitialProvider, nativeProvider and videoProvider. The count of
        // three matches three AppModule collections.
        final zzelh mediaSetBuilder = zzelf.a(8, 3);
        mediaSetBuilder.a(AppModule.mediaListener(appModule));
        mediaSetBuilder.a(AppModule.sharedMediaListener(appModule));
        mediaSetBuilder.a(AppModule.appMediaListener(appModule));
        mediaSetBuilder.b(AppModule.mediaListeners(appModule));
        mediaSetBuilder.b(AppModule.sharedMediaListeners(appModule));
        mediaSetBuilder.b(AppModule.appMediaListeners(appModule));
        mediaSetBuilder.a(AppModule.extraMediaListener(appModule));
        mediaSetBuilder.a(this.bannerProvider);
        mediaSetBuilder.a(this.interstitialProvider);
        mediaSetBuilder.a(this.nativeProvider);
        mediaSetBuilder.a(this.videoProvider);
        // The merged media set is stored in nativeSetProvider. zzbtx.a over it gives
        // mediaSupplier, which f(), g() and i() read.
        this.mediaSupplier = zzekx.a(zzbtx.a(this.nativeSetProvider = mediaSetBuilder.c()));
        // threadSupplier is created inline from scheduleSupplier and is read again in i().
        // overlayProvider combines it with listenerModule.
        this.overlayProvider = zzbrd.a(this.listenerModule, this.threadSupplier = zzekx.a(zzbpu.a(this.scheduleSupplier)));
        this.overlaySetProvider = zzekx.a(zzbme.a(this.adRequestSupplier, (zzelj) zzdnu.a(), this.jsonSupplier));
        this.overlayLoader = zzbzs.a(adHostProvider, this.requestInfoSupplier);
        // The counts (2, 2) match overlayProvider and overlayLoader as singles, and
        // AppModule.overlayListeners and overlaySetProvider as collections.
        final zzelh overlaySetBuilder = zzelf.a(2, 2);
        overlaySetBuilder.b(AppModule.overlayListeners(appModule));
        overlaySetBuilder.a(this.overlayProvider);
        overlaySetBuilder.b(this.overlaySetProvider);
        overlaySetBuilder.a(this.overlayLoader);
        // captionSupplier is returned by j(). It also feeds viewerSupplier, uiSupplier, f() and
        // g().
        this.captionSupplier = zzekx.a(zzbul.a(this.overlayLoaderSet = overlaySetBuilder.c()));
        // The counts (0, 1) mean this set has only the AppModule video callback collection and no
        // single entries.
        final zzelh videoCallbackSetBuilder = zzelf.a(0, 1);
        videoCallbackSetBuilder.b(AppModule.videoCallbacks(appModule));
        // adBridgeSupplier, built over the callback set, is passed to both zzcvl and zzcvf.
        this.adBridgeSupplier = zzekx.a(zzbzf.a(this.videoCallbackSetProvider = videoCallbackSetBuilder.c()));
        this.webviewProvider = zzekx.a(zzbrf.a(this.clientSupplier, (zzelj) zzdnu.a()));
        // The counts (1, 0), here and for the connector set, mean one single provider and no
        // collections.
        final zzelh webviewSetBuilder = zzelf.a(1, 0);
        webviewSetBuilder.a(this.webviewProvider);
        // eventSupplier reaches only f() and g().
        this.eventSupplier = zzekx.a(zzbwh.a(this.webviewSetProvider = webviewSetBuilder.c()));
        this.pingProvider = zzekx.a(zzbqy.a(this.adAdapterSupplier, zzbiz.m0(appModule.adsModule)));
        final zzelh pingSetBuilder = zzelf.a(1, 1);
        pingSetBuilder.b(AppModule.pingListeners(appModule));
        pingSetBuilder.a(this.pingProvider);
        // connectorSupplier is used as zzbsx.a returns it, without zzekx.a. Its only consumer is
        // sessionTrackerSupplier.
        this.connectorSupplier = zzbsx.a(this.pingSetProvider = pingSetBuilder.c());
        this.connectorProvider = zzekx.a(zzbqz.a(this.clientSupplier, (zzelj) zzdnu.a()));
        final zzelh connectorSetBuilder = zzelf.a(1, 0);
        connectorSetBuilder.a(this.connectorProvider);
        // The builder result goes into connectorSetProvider. It is also cast to zzelf and held in
        // a local that the next step passes to zzbta.a.
        final zzelf connectorSet = (zzelf) (this.connectorSetProvider = connectorSetBuilder.c());
        // sessionTrackerSupplier is the last argument of zzcvl, zzcvf and the zzcad.a call in i().
        this.sessionTrackerSupplier = zzekx.a(zzbta.a(this.connectorSupplier, connectorSet, (zzelj) zzdnu.a()));
        // analyticsSupplier is set inline from adLoaderSupplier. openSetProvider, built over it,
        // is the only collection of the gate set.
        this.openSetProvider = zzbzz.a(this.analyticsSupplier = zzekx.a(zzcav.a(this.adLoaderSupplier)));
        final zzelh gateSetBuilder = zzelf.a(0, 1);
        gateSetBuilder.b(this.openSetProvider);
        // This chained assignment sets gateSetProvider and then gateSupplier, and keeps
        // gateSupplier in a local for zzcaf.a on the next step.
        final zzelj gateProvider = this.gateSupplier = zzekx.a(zzbyh.a(this.gateSetProvider = gateSetBuilder.c()));
        // viewerSupplier joins captionSupplier and gateSupplier. It is returned by k().
        this.viewerSupplier = zzekx.a(zzcaf.a(this.captionSupplier, gateProvider));
        this.exitSetProvider = zzekx.a(zzbmf.a(this.adRequestSupplier, (zzelj) zzdnu.a(), this.jsonSupplier));
        // The counts (0, 2) match two collections, AppModule.backListeners and exitSetProvider,
        // and no single entries. The merged set is stored without zzekx.a.
        final zzelh backSetBuilder = zzelf.a(0, 2);
        backSetBuilder.b(AppModule.backListeners(appModule));
        backSetBuilder.b(this.exitSetProvider);
        this.backSetProvider = backSetBuilder.c();
        // dispatchSupplier combines the context, the back set and requestFactory. Its only
        // consumer is uiSupplier.
        this.dispatchSupplier = zzekx.a(zzbyl.a(AppModule.contextProvider(appModule), this.backSetProvider, this.requestFactory));
        // accessSupplier must come before contextSupplier, which takes it as an argument. Both are
        // also passed to zzcil.a.
        this.accessSupplier = zzekx.a(zzbsh.a(this.bufferHolder, AppModule.contextProvider(appModule), zzbiz.e0(appModule.adsModule), this.requestFactory, zzbiz.I(appModule.adsModule)));
        this.contextSupplier = zzekx.a(zzbqv.a(this.bridgeHolder, AppModule.contextProvider(appModule), this.accessSupplier));
        // The counts (1, 1) on the next builder match reporterProvider as the single entry and
        // AppModule.reporters as the collection.
        this.reporterProvider = zzbzy.a(adHostProvider, zzbiz.m0(appModule.adsModule));
        final zzelh reporterSetBuilder = zzelf.a(1, 1);
        reporterSetBuilder.b(AppModule.reporters(appModule));
        reporterSetBuilder.a(this.reporterProvider);
        // inspectorSupplier is read only by the uiSupplier step that follows.
        this.inspectorSupplier = zzekx.a(zzbwe.a(this.reporterSetProvider = reporterSetBuilder.c()));
        // This is the last step because zzcil.a reads thirteen inputs spread across the whole
        // graph, from storageSupplier to inspectorSupplier. Any of them not yet assigned would be
        // passed as null. h() returns the result.
        this.uiSupplier = zzekx.a(zzcil.a(this.storageSupplier, this.scheduleSupplier, AppModule.uiConfigProvider(appModule), this.captionSupplier, AppModule.bridgeListenerProvider(appModule), zzbiz.m0(appModule.adsModule), this.dispatchSupplier, this.adRequestSupplier, this.contextSupplier, this.adLoaderSupplier, this.accessSupplier, zzbiz.j0(appModule.adsModule), this.inspectorSupplier));
    }

    /**
     * a(), b(), c(), d(), e(), h(), j() and k() each return a single provider's get() result and
     * add no other logic.
     */
    @Override
    public final zzbtf a() {
        return this.adLoaderSupplier.get();
    }

    @Override
    public final zzbtl b() {
        return this.scheduleSupplier.get();
    }

    @Override
    public final zzbsk c() {
        return this.storageSupplier.get();
    }

    @Override
    public final zzbtc d() {
        return this.cacheSupplier.get();
    }

    @Override
    public final zzbyk e() {
        return this.trackerSupplier.get();
    }

    /**
     * Each call builds a new zzcvl from nine get() results. The bridge listener value comes from
     * AppModule and is cast to zzbwj.
     */
    @Override
    public final zzcvl f() {
        return new zzcvl(this.storageSupplier.get(), this.cacheSupplier.get(), this.scheduleSupplier.get(), this.mediaSupplier.get(), (zzbwj) AppModule.bridgeListenerProvider(this.appModule).get(), this.captionSupplier.get(), this.adBridgeSupplier.get(), this.eventSupplier.get(), this.sessionTrackerSupplier.get());
    }

    /**
     * This uses the same nine arguments as f(), in the same order, but constructs a zzcvf, so the
     * two lists should stay in step.
     */
    @Override
    public final zzcvf g() {
        return new zzcvf(this.storageSupplier.get(), this.cacheSupplier.get(), this.scheduleSupplier.get(), this.mediaSupplier.get(), (zzbwj) AppModule.bridgeListenerProvider(this.appModule).get(), this.captionSupplier.get(), this.adBridgeSupplier.get(), this.eventSupplier.get(), this.sessionTrackerSupplier.get());
    }

    @Override
    public final zzchy h() {
        return this.uiSupplier.get();
    }

    /**
     * Each call builds new zzbpa, zzbsg and zzbxx objects. The zzbpa takes seven values: zzbps.b
     * and zzbpq.b of coreProvider, adLoaderSupplier, mediaSupplier,
     * AppModule.adRequestComponent(appModule).l(), a zzbsg over zzbpq.b and zzbpt.b, and
     * adAdapterSupplier. zzcad.a then combines that zzbpa with the Context, adHostProvider.b(),
     * the zzbxx over tileSupplier's value, zzbzq.a, threadSupplier, a zzdpx from adsModule and
     * sessionTrackerSupplier.
     */
    @Override
    public final zzbzj i() {
        return zzcad.a(new zzbpa(zzbps.b(this.coreProvider), zzbpq.b(this.coreProvider), this.adLoaderSupplier.get(), this.mediaSupplier.get(), AppModule.adRequestComponent(this.appModule).l(), new zzbsg(zzbpq.b(this.coreProvider), zzbpt.b(this.coreProvider)), this.adAdapterSupplier.get()), (Context) AppModule.contextProvider(this.appModule).get(), this.adHostProvider.b(), new zzbxx(zzdsz.H(zzbzx.a(this.adHostProvider, this.tileSupplier.get()))), zzbzq.a(this.adHostProvider), this.threadSupplier.get(), (zzdpx) zzbiz.M(this.appModule.adsModule).get(), this.sessionTrackerSupplier.get());
    }

    @Override
    public final zzbui j() {
        return this.captionSupplier.get();
    }

    @Override
    public final zzcac k() {
        return this.viewerSupplier.get();
    }
}
