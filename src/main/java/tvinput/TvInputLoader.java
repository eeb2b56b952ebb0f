package tvinput;

import D0.p_2;

import E0.g_2;

import I0.i;

import J0.m_2;
import J0.s_2;

import sort.SortKeySelector;

import app.tv.TvInputSource;
import app.tv.TvInputType;

import device.info.DeviceInfoProvider;

import l.g1;

import s0.o_2;

import v0.c_2;

import x0.h_2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ServiceInfo;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Coroutine body that builds the list of TV input sources. h stores the receiver scope in L$0.
 */
public final class TvInputLoader extends h_2 implements p_2 {
    public Object L$0;
    public final DeviceInfoProvider this$0;

    public TvInputLoader(DeviceInfoProvider deviceInfoProvider, c_2 continuation) {
        super(2, continuation);
        this.this$0 = deviceInfoProvider;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((TvInputLoader) h((s_2) obj, (c_2) obj2)).j(r0.h_2.a);
    }

    @Override
    public final c_2 h(Object obj, c_2 continuation) {
        TvInputLoader tvInputLoader = new TvInputLoader(this.this$0, continuation);
        tvInputLoader.L$0 = obj;
        return tvInputLoader;
    }

    // Collects the visible passthrough inputs and system tuners, one per type and label
    @Override
    public final Object j(Object obj) {
        g1.I(obj);
        s_2 scope = (s_2) this.L$0;
        DeviceInfoProvider deviceInfoProvider = this.this$0;
        TvInputManager tvInputManager = null;
        // On devices without a TV input service, the lookup fails the instanceof check and the
        // empty list is returned.
        Object systemService = deviceInfoProvider.context.getSystemService("tv_input");
        if (systemService instanceof TvInputManager) {
            tvInputManager = (TvInputManager) systemService;
        }
        Object emptyList = o_2.b;
        if (tvInputManager == null) {
            return emptyList;
        }
        Object tvInputList;
        try {
            // If getTvInputList throws, the result is replaced by the empty list below instead of
            // propagating.
            tvInputList = tvInputManager.getTvInputList();
        } catch (Throwable th) {
            tvInputList = g1.n(th);
        }
        if (tvInputList instanceof r0.c_2) {
            tvInputList = emptyList;
        }
        List<TvInputInfo> list3 = (List) tvInputList;
        HashSet hashSet = new HashSet();
        ArrayList arrayList = new ArrayList();
        for (TvInputInfo tvInputInfo : list3) {
            Context context = deviceInfoProvider.context;
            // Hidden inputs are skipped before any type, label or state lookup.
            if (!tvInputInfo.isHidden(context)) {
                TvInputType tvInputType;
                switch (tvInputInfo.getType()) {
                    // TYPE_TUNER
                    case 0:
                        tvInputType = TvInputType.TUNER;
                        break;
                    // composite, S-Video, SCART, component
                    case 1001:
                    case 1002:
                    case 1003:
                    case 1004:
                        tvInputType = TvInputType.AV;
                        break;
                    // TYPE_HDMI
                    case 1007:
                        tvInputType = TvInputType.HDMI;
                        break;
                    // Every other type value becomes OTHER.
                    default:
                        tvInputType = TvInputType.OTHER;
                        break;
                }
                ServiceInfo serviceInfo = tvInputInfo.getServiceInfo();
                ApplicationInfo applicationInfo;
                // ApplicationInfo.FLAG_SYSTEM
                boolean isSystem = serviceInfo != null && (applicationInfo = serviceInfo.applicationInfo) != null && (applicationInfo.flags & 1) != 0;
                // Passthrough inputs are always kept, but tuners only from a system app. A missing
                // serviceInfo or applicationInfo counts as non-system.
                if (tvInputInfo.isPassthroughInput() || (tvInputType == TvInputType.TUNER && isSystem)) {
                    Object label;
                    try {
                        // Label order is the custom label, then the input's own label, then a
                        // fixed name. A null, empty or throwing lookup moves on to the next one.
                        CharSequence loadCustomLabel = tvInputInfo.loadCustomLabel(context);
                        if (loadCustomLabel != null) {
                            String customLabel = loadCustomLabel.toString();
                            if (customLabel != null) {
                                label = i.X(customLabel).toString();
                            } else {
                                label = null;
                            }
                        } else {
                            label = null;
                        }
                    } catch (Throwable th2) {
                        label = g1.n(th2);
                    }
                    if (label instanceof r0.c_2) {
                        label = null;
                    }
                    String str = (String) label;
                    if (str == null || str.length() == 0) {
                        try {
                            CharSequence loadLabel = tvInputInfo.loadLabel(context);
                            if (loadLabel != null) {
                                String plainLabel = loadLabel.toString();
                                if (plainLabel != null) {
                                    label = i.X(plainLabel).toString();
                                } else {
                                    label = null;
                                }
                            } else {
                                label = null;
                            }
                        } catch (Throwable th3) {
                            label = g1.n(th3);
                        }
                        if (label instanceof r0.c_2) {
                            label = null;
                        }
                        str = (String) label;
                        if (str == null || str.length() == 0) {
                            // The fallback name is chosen by ordinal, so it depends on the enum's
                            // declaration order. An ordinal above 3 throws m_2.
                            switch (tvInputType.ordinal()) {
                                case 0:
                                    str = "HDMI";
                                    break;
                                case 1:
                                    str = "TV";
                                    break;
                                case 2:
                                    str = "AV";
                                    break;
                                case 3:
                                    str = "Entrada";
                                    break;
                                default:
                                    throw new m_2();
                            }
                        }
                    }
                    // Dedupe key is type name plus label, e.g. "HDMI:HDMI 1". The first input in
                    // getTvInputList order wins and later ones with the same key are dropped.
                    if (hashSet.add(tvInputType.name() + ":" + str)) {
                        Object inputState;
                        try {
                            inputState = Integer.valueOf(tvInputManager.getInputState(tvInputInfo.getId()));
                        } catch (Throwable th4) {
                            inputState = g1.n(th4);
                        }
                        Integer num = 0;
                        if (inputState instanceof r0.c_2) {
                            // If getInputState fails, the state is 0, so the input is reported as
                            // connected.
                            inputState = num;
                        }
                        int intValue = ((Number) inputState).intValue();
                        String id = tvInputInfo.getId();
                        g_2.d(id, "getId(...)");
                        // 0 is TvInputManager.INPUT_STATE_CONNECTED
                        arrayList.add(new TvInputSource(id, str, str, tvInputType, intValue == 0, tvInputInfo.isPassthroughInput(), false, false));
                    }
                }
            }
        }
        // Sorted by SortKeySelector(4), with ties broken by label.
        return s0.g_2.R(arrayList, new SortComparator(new SortKeySelector(4), 0));
    }
}
