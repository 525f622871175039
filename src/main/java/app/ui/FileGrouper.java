/*
 * Walks a directory tree one level at a time to find the directories that each ScanTask's path
 * pattern reaches. Each task's path is split once into per-level regex segments. At depth i, tasks
 * with no segment left record the current directory, and the rest are grouped by their i-th
 * segment. Each entry name is matched in full against every group's regex, and the matching tasks
 * recurse into that entry at depth i + 1.
 */
package app.ui;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FileGrouper {
   private static final String decodedText;

   static {
      decodedText = StringDecoder.a("");
   }

   public static void addFileSizes(final File file, final ScanTask scanTask) {
      // Adds the first two values returned by FileUtils3.getDirStats to the task's fileCount and
      // totalSize.
      final long[] iarr = FileUtils3.getDirStats(file, 10);

      scanTask.fileCount += iarr[0];
      scanTask.totalSize += iarr[1];
   }

   private static boolean matchesRegex(final String name, final String regex) {
      Pattern pattern = null;

      try {
         pattern = Pattern.compile(regex);
      } catch (PatternSyntaxException ignore) {
      }

      if (pattern == null) {
         // A segment that is not a valid regex aborts the whole walk with an unchecked exception.
         // Patterns are compiled again for every name tested.
         throw new IllegalArgumentException(StringDecoder.a("") + regex + StringDecoder.a(""));
      }

      final Matcher matcher = pattern.matcher(name);

      return matcher != null && matcher.matches();
   }

   public static void groupByDepth(final File baseDirectory, final List<ScanTask> requestsToCheck, final int i) {
      String regex;
      File subdir;
      List matches;
      final Map<String, List<ScanTask>> potentiallyExcludedFiles = new HashMap<>();

      for (final ScanTask request : requestsToCheck) {
         if (request.excludedNames == null) {
            // Computed once per task and cached, with the first character dropped when the path
            // starts with the fixed prefix.
            request.excludedNames = (request.options.path.startsWith(StringDecoder.a("")) ? request.options.path.substring(1) : request.options.path).split(StringDecoder.a(""));
         }

         if (request.excludedNames.length <= i) {
            request.paths.add(baseDirectory.getAbsolutePath());
         } else {
            if (potentiallyExcludedFiles.containsKey(regex = request.excludedNames[i])) {
               matches = potentiallyExcludedFiles.get(regex);
            } else {
               potentiallyExcludedFiles.put(regex, matches = new ArrayList());
            }

            matches.add(request);
         }
      }

      final String[] dirNames = baseDirectory.list();

      // list returns null for a plain file or an unreadable directory, so recursion into a matched
      // file stops here.
      if (dirNames == null || dirNames.length == 0) {
         return;
      }

      for (int j = 0; j < dirNames.length; ++j) {
         if (!(matches = collectMatching(dirNames[j], potentiallyExcludedFiles)).isEmpty()) {
            subdir = new File(baseDirectory, dirNames[j]);
            groupByDepth(subdir, (List<ScanTask>)matches, i + 1);
         }
      }
   }

   private static List<ScanTask> collectMatching(final String name2, final Map<String, List<ScanTask>> potentiallyExcludedFiles) {
      // Each task sits in exactly one group, so it appears in the output at most once per name.
      final List output = new ArrayList();

      for (final Map.Entry<String, List<ScanTask>> entry : potentiallyExcludedFiles.entrySet()) {
         final String excludedName = entry.getKey();
         final List<ScanTask> excludedRequests = entry.getValue();

         if (matchesRegex(name2, excludedName)) {
            output.addAll(excludedRequests);
         }
      }

      return output;
   }
}
