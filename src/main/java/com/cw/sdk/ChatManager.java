/*
 * Passes app credentials and current-role details to the class `a` through a lazily created
 * singleton. init reads the credentials and three display settings from SdkContext's config,
 * stores the language and two flags in fields, and hands the credentials to `a`. openChat then
 * builds role tags and a metadata map and calls `a` by one of two routes, chosen by the stored FAQ
 * flag. init must run before openChat, because the stored fields are read there.
 */
package com.cw.sdk;

import com.cw.sdk.util.IdUtil;
import com.ljoy.chatbot.i.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatManager {


    private static ChatManager instance;
    private String language;
    private String showFaq;
    private String showManualService;

    private ChatManager() {

    }

    public static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public void init() {

        String appSecret = SdkContext.getInstance().getConfig().getString("alAppSecret");
        String domain = SdkContext.getInstance().getConfig().getString("alDomain");
        String appId = SdkContext.getInstance().getConfig().getString("alAppID");
        language = SdkContext.getInstance().getConfig().getString("lan");
        showFaq = SdkContext.getInstance().getConfig().getString("al_show_faq");
        showManualService = SdkContext.getInstance().getConfig().getString("al_show_manual_service");
        a.a(SdkContext.getInstance().getActivity(), appSecret, domain, appId);
    }

    public void openChat() {
        updateChatInfo();
    }

    private synchronized void updateChatInfo() {
        List<String> rolelist = new ArrayList<>();
        RoleInfo role = SdkContext.getInstance().getCurrentRole();
        // Tags are added only when a role exists and its VIP level is above 1. For example, VIP 3
        // at role level 20 gives ["vip:3", "lv:20"]; a missing VIP level reads as -1 and leaves
        // the list empty.
        if (role != null && SdkContext.getInstance().getCurrentRole().getVipLevel() > 1) {
            String roleVipLv = "vip:" + SdkContext.getInstance().getCurrentRole().getVipLevel();
            rolelist.add(roleVipLv);
            String roleLv = "lv:" + SdkContext.getInstance().getCurrentRole().getRoleLevel();
            rolelist.add(roleLv);
        }


        // The tag list and a welcome string from resources are nested under "hs-custom-metadata"
        // in the config map that is passed to `a`.
        Map hsTagsMap = new HashMap();
        hsTagsMap.put("hs-tags", rolelist);
        hsTagsMap.put("private_welcome_str",
                SdkContext.getInstance().getActivity().getResources().getString(R.string.cw_welcome_str));
        Map<String, Object> config = new HashMap();
        config.put("hs-custom-metadata", hsTagsMap);

        a.f(language);

        // With the FAQ flag "1", role name, id and server go to `a` in separate calls, and manual
        // service is signalled by a config entry. Otherwise they go in one call, together with the
        // raw manual-service flag. Without a role, IdUtil's default id is used for both name and
        // id, and "unknown" for the server.
        if (showFaq.equals("1")) {
            if (showManualService.equals("1")) {
                config.put("showConversationFlag", "1");
            }
            a.c(role == null ? IdUtil.getDefaultId() : role.getRoleName());
            a.b(role == null ? IdUtil.getDefaultId() : role.getRoleId());
            a.d(role == null ? "unknown" : role.getServerId());
            a.a(config);
        } else {
            a.a("",
                    role == null ? IdUtil.getDefaultId() : role.getRoleName(),
                    role == null ? IdUtil.getDefaultId() : role.getRoleId(),
                    "",
                    role == null ? "unknown" : role.getServerId(),
                    showManualService,
                    config);
        }
    }


}
