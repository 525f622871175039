package app.ui;

import java.util.HashMap;

/** Validators registered by token (SdkFacade.checkWith / getValidator / isValid). */
public class CallbackRegistry {
    private static final HashMap<String, SdkFacade.Validator> validators = new HashMap<>();

    public static synchronized boolean register(String token, SdkFacade.Validator validator) {
        if (token == null || validator == null) {
            return false;
        }
        validators.put(token, validator);
        return true;
    }

    public static synchronized boolean contains(String token) {
        return validators.containsKey(token);
    }

    public static synchronized SdkFacade.Validator get(String token) {
        return validators.get(token);
    }
}
