package ru.soltador.app.util.model.api;

import java.util.HashMap;
import java.util.Map;

/**
 * What VK sign-in hands over, posted as the form fields of register/vk.
 */
public class VkRegisterParams {
    private String vkId;
    private String accessToken;
    private String email;

    public VkRegisterParams(String vkId, String accessToken, String email) {
        this.vkId = vkId;
        this.accessToken = accessToken;
        this.email = email;
    }

    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("_vk_id", vkId);
        map.put("_access_token", accessToken);
        // VK hands over no e-mail when the user hides it.
        if (email != null) {
            map.put("_email", email);
        }
        return map;
    }
}
