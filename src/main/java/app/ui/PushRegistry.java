/*
 * Applies push-service updates to locally stored sets of tags, aliases, topics and accounts. Each
 * update method loads the saved set from PackageRegistry, removes names and clears their stored
 * data, adds new names with their values, then saves the whole set back once. handleMessage
 * separately stores a run time and a token taken from an incoming map. Tag and topic removals also
 * cancel a shown notification while AppPrefs marks the name active.
 */
package app.ui;

import android.app.NotificationManager;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

public class PushRegistry {

  /**
   * Drops the stored value for the name, then deletes the file found from the AlertItem's location
   * flag and path; items with no entry or no location keep their files.
   */
  private static void clearMessage(String appName) {
    PackageRegistry.removeValue(appName);
    AlertItem appInfo = TaskEventDispatcher.getInstance().getItem(appName);
    if (appInfo != null && appInfo.location != null) {
      FileUtils2.delete(FileStore.getPath(appInfo.location.isEnabled(), appInfo.path));
    }
  }

  /**
   * Acts only while AppPrefs marks the name active. Topics use the name's hashCode as notification
   * id and tags use the default id, but an item whose state matches the decoded value uses the
   * default id. The mark is cleared after cancelling, so a repeat call does nothing.
   */
  private static void cancelNotification(String appName, boolean isTopic) {
    if (AppPrefs.containsActiveKey(appName)) {
      int notifyId = NotificationConfig.DEFAULT_NOTIFICATION_ID;
      if (isTopic) {
        notifyId = appName.hashCode();
      }
      AlertItem appInfo = SdkFacade.getConfig(appName);
      if (appInfo != null && appInfo.state.equals(StringDecoder.decode(""))) {
        notifyId = NotificationConfig.DEFAULT_NOTIFICATION_ID;
      }
      NotificationManager messager = (NotificationManager) SdkFacade.getAppContext().getSystemService(StringDecoder.decode(""));
      messager.cancel(notifyId);
      AppPrefs.removeActiveKey(appName);
    }
  }

  public static void handleMessage(Map<String, String> summaryData) {
    if (summaryData == null) {
      return;
    }
    if (summaryData.isEmpty()) {
      return;
    }

    // A null or empty value skips this block; a value Long.valueOf cannot parse throws, is caught,
    // and leaves the stored run time as it was.
    String times = summaryData.get(StringDecoder.decode(""));
    if (!TextUtils.isEmpty(times)) {
      if (AppConstants.isMatchedFlag) {
        AppLogger.debug(StringDecoder.decode("") + times);
      }
      try {
        AppPrefs.setThirdRunTime(Long.valueOf(times));
      } catch (Throwable throwable) {
        // an unparsable value is ignored
      }
    }

    // Handled apart from the run time, so a bad run time value does not stop the token being
    // stored.
    String token = summaryData.get(StringDecoder.decode(""));
    if (!TextUtils.isEmpty(token)) {
      if (AppConstants.isMatchedFlag) {
        AppLogger.debug(StringDecoder.decode("") + token);
      }
      AppPrefs.setToken(token);
    }
  }

  public static void updateTags(Map<String, String> insertTags, Set<String> removeTags) {
    Set<String> currentTags = PackageRegistry.getTags();
    if (removeTags != null) {
      if (!removeTags.isEmpty()) {
        // Removals run before insertions, so a name in both arguments ends up in the saved set
        // with its new value.
        for (String tagName : removeTags) {
          currentTags.remove(tagName);
          clearMessage(tagName);
          cancelNotification(tagName, false);
        }
      }
    }
    if (insertTags != null) {
      if (!insertTags.isEmpty()) {
        for (String tagName : insertTags.keySet()) {
          String queryString = insertTags.get(tagName);
          if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringDecoder.decode("") + queryString);
          }
          currentTags.add(tagName);
          PackageRegistry.putValue(tagName, queryString);
        }
      }
    }
    // Saved even when both arguments are null or empty, which rewrites the set just loaded.
    PackageRegistry.saveTags(currentTags);
  }

  public static void removeAliases(Set<String> removeAliases) {
    if (removeAliases != null) {
      if (!removeAliases.isEmpty()) {
        for (String itemName : removeAliases) {
          // Active names are skipped; others have their task cancelled and then removed. The saved
          // alias set is not changed here.
          if (AppPrefs.containsActiveKey(itemName)) {
            continue;
          }
          TaskEventDispatcher.getInstance().cancelTask(itemName);
          TaskEventDispatcher.getInstance().removeTask(itemName);
        }
      }
    }
  }

  public static void updateAliases(Map<String, String> insertAliases, Set<String> removeAliases) {
    Set<String> allAliases = PackageRegistry.getAliases();
    if (removeAliases != null) {
      if (!removeAliases.isEmpty()) {
        for (String itemName : removeAliases) {
          allAliases.remove(itemName);
          // Alias removal clears stored data but cancels no notification.
          clearMessage(itemName);
        }
      }
    }
    if (insertAliases != null) {
      if (!insertAliases.isEmpty()) {
        for (String itemName : insertAliases.keySet()) {
          String URL = insertAliases.get(itemName);
          if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringDecoder.decode("") + URL);
          }
          allAliases.add(itemName);
          PackageRegistry.putValue(itemName, URL);
        }
      }
    }
    PackageRegistry.saveAliases(allAliases);
  }

  public static void removeAll(Set<String> removeAll) {
    if (removeAll != null) {
      if (!removeAll.isEmpty()) {
        // Each label is removed from all three sets, so its kind need not be known; nothing is
        // saved when the argument is null or empty.
        Set<String> allTags = PackageRegistry.getTags();
        Set<String> allTopics = PackageRegistry.getTopics();
        Set<String> allAliases = PackageRegistry.getAliases();
        for (String label : removeAll) {
          // Labels still marked active stay in every set and keep their stored data.
          if (AppPrefs.containsActiveKey(label)) {
            continue;
          }
          allTags.remove(label);
          allTopics.remove(label);
          allAliases.remove(label);

          clearMessage(label);
        }
        PackageRegistry.saveTags(allTags);
        PackageRegistry.saveTopics(allTopics);
        PackageRegistry.saveAliases(allAliases);
      }
    }
  }

  public static void updateTopics(Map<String, String> insertTopics, Set<String> removeTopics) {
    Set<String> currentTopics = PackageRegistry.getTopics();
    if (removeTopics != null) {
      if (!removeTopics.isEmpty()) {
        for (String itemKey : removeTopics) {
          currentTopics.remove(itemKey);

          clearMessage(itemKey);
          // true makes cancelNotification use the topic's hashCode as notification id.
          cancelNotification(itemKey, true);
        }
      }
    }
    if (insertTopics != null) {
      if (!insertTopics.isEmpty()) {
        for (String itemKey : insertTopics.keySet()) {
          String itemValue = insertTopics.get(itemKey);
          if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringDecoder.decode("") + itemValue);
          }
          currentTopics.add(itemKey);
          PackageRegistry.putValue(itemKey, itemValue);
        }
      }
    }
    PackageRegistry.saveTopics(currentTopics);
  }

  public static void updateAccounts(Map<String, String> insertAccounts, Set<String> removeAccounts) {
    Set<String> currentAccounts = PackageRegistry.getAccounts();
    if (removeAccounts != null) {
      if (!removeAccounts.isEmpty()) {
        for (String itemKey : removeAccounts) {
          currentAccounts.remove(itemKey);

          // Account removal clears stored data but cancels no notification.
          clearMessage(itemKey);
        }
      }
    }
    if (insertAccounts != null) {
      if (!insertAccounts.isEmpty()) {
        for (String itemKey : insertAccounts.keySet()) {
          String itemValue = insertAccounts.get(itemKey);
          if (AppConstants.isMatchedFlag) {
            AppLogger.debug(StringDecoder.decode("") + itemValue);
          }
          currentAccounts.add(itemKey);
          PackageRegistry.putValue(itemKey, itemValue);
        }
      }
    }
    PackageRegistry.saveAccounts(currentAccounts);
  }
}
