/*
 * Finds one category of removable or large storage content on the device and streams each find to
 * a listener, along with progress and per-category byte totals. The constructor fixes the
 * category. Thumbnails are handled by a directory sweep that runs first, and the other categories
 * are looked up through media-store queries in scanTypes. Every find goes through a create or add
 * method that adds its size to the shared sizeByType map and dispatches the item unless the scan
 * was cancelled. scanRoots is a second path: it walks each root recursively with walkFiles and
 * hands folders and files to the FileMatcher chain built in the constructor, which reads the
 * shared depth and currentPath fields set during the walk.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.app.booster.app.BoostApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JunkScanner extends BaseScanner {
	private static final int SINGLE_DEPTH = 1;
	private static final String DEFAULT_TOKEN = StringDecoder.decode("");
	public static final String VOLUME_NAME = StringDecoder.decode("");
	/** 大文件阈值：10MB */
	public static final long LARGE_FILE_MIN_SIZE = 10L * 1024 * 1024;

	public static final String SELECTION_CLAUSE = StringDecoder.decode("");

	private static final String[] EMPTY_FOLDER_EXCLUDES = {
		StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
		StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
		StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
		StringDecoder.decode(""), StringDecoder.decode(""), };
	private static final String[] SCAN_DIRS = {
		StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
		StringDecoder.decode(""), StringDecoder.decode(""), };
	public static final String[] EXCLUDED_DIRS = {
			StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
			StringDecoder.decode(""), StringDecoder.decode(""), };
	private static final String[] APK_EXCLUDES = {StringDecoder.decode(""), StringDecoder.decode(""),};
	private static final String[] FILE_EXCLUDES = {StringDecoder.decode(""), };
	/**
	 * Categories that scanTypes and scanRoots iterate over. It holds the constructor's type,
	 * except that THUMBNAIL is removed so it is not scanned again after scanThumbnails.
	 */
	private final ArrayList<CacheType> types = new ArrayList<CacheType>();
	/**
	 * Running byte total per category, seeded with 0 for the constructor's type only. Each create
	 * method unboxes the entry for its own category, so that key must have been seeded before the
	 * method runs.
	 */
	private final Map<CacheType, Long> sizeByType = new HashMap<CacheType, Long>();

	/**
	 * Set only for EMPTY_FOLDER. walkFiles applies it to directories, while fileFilter is applied
	 * to plain files.
	 */
	private FileMatcher emptyFolderFilter;
	/**
	 * Head of the matcher chain for plain files. It stays null for EMPTY_FOLDER and THUMBNAIL, and
	 * scanRoots then walks only if emptyFolderFilter is set.
	 */
	private final FileMatcher fileFilter;
	/** 搜索的文件类型 */
	private final String[] candidateExtensions = {StringDecoder.decode(""), StringDecoder.decode(""),
			StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
			StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
			StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
			StringDecoder.decode(""), };
	private static final int LEVEL_SKIP_LIMIT = 1000003;
	private static final int LEVEL_CHECK_LIMIT = 1000003;
	public static final int SAFE_LEVEL_LIMIT = 1000000;
	private final String externalRootPath;
	/**
	 * Depth of the entry walkFiles is visiting, written before any matcher runs. Direct children
	 * of a root have depth 1.
	 */
	private int depth;
	/**
	 * Root that scanRoots is walking. Finders resolve their exclude names relative to it.
	 */
	private String currentPath;
	/**
	 * Non-null only for THUMBNAIL, which makes scanAll run scanThumbnails first.
	 */
	private CacheType pendingType = null;
	private final String[] roots;

	/**
	 * Throws IllegalArgumentException when the listener supplies no roots, because every scan path
	 * resolves paths against them.
	 */
	public JunkScanner(Context context, BaseScanner2 listener, CacheType type) {
		super(context, listener);
		roots = listener.getRoots();
		if (roots == null || roots.length == 0) {
			throw new IllegalArgumentException(StringDecoder.decode(""));
		}
		FileMatcher filter = null;
		FileMatcher largeFilter = null;
		final List<FileMatcher> kids = new ArrayList<FileMatcher>();

		// Seeding the total here keeps the later get(...).longValue() calls from unboxing null for
		// this category.
		sizeByType.put(type, Long.valueOf(0));
		types.add(type);

		if (type == CacheType.EMPTY_FOLDER) {
			emptyFolderFilter = new EmptyFolderFinder();
		} else if (type == CacheType.THUMBNAIL) {
			// THUMBNAIL keeps its sizeByType entry but leaves types, so its total is reported only
			// by scanThumbnails.
			pendingType = type;
			types.remove(type);
		} else if (type == CacheType.APK_FILE) {
			kids.add(new ApkFileFinder());
		} else if (type == CacheType.TEMP_FILE) {
			kids.add(new TempFileFinder());
		} else if (type == CacheType.LOG_FILE) {
			kids.add(new LogFileFinder());
		} else if (type == CacheType.LARGE_FILE) {
			largeFilter = new LargeFileFinder();
		}

		// Each branch above adds at most one finder, so in practice the child loop has nothing to
		// add. Extra finders would become children that are tried only when the first one does not
		// match.
		if (!kids.isEmpty()) {
			filter = kids.get(0);
			if (kids.size() > 1) {
				for (int m = 1; m < kids.size(); m++) {
					filter.addChild(kids.get(m));
				}
			}
		}
		// The large-file finder becomes the parent, so collectItems runs it before the other
		// matcher. Because the branches are exclusive, filter is null here whenever largeFilter is
		// set, and the large finder becomes the whole chain.
		if (largeFilter != null) {
			if (filter != null) {
				filter.setParent(largeFilter);
			} else {
				filter = largeFilter;
			}
		}
		fileFilter = filter;
		// externalRootPath is lowercased so isProtectedPath can compare prefixes
		// case-insensitively. It stays null when the storage state does not match the expected
		// constant.
		if (StringDecoder.decode("").equals(Environment
				.getExternalStorageState())) {
			externalRootPath = (Environment.getExternalStorageDirectory()
					.getAbsolutePath() + StringDecoder.decode("")).toLowerCase();

		} else {
			externalRootPath = null;
		}
	}

	@Override
	public void startScan(int progressBase) {
		// The scanning flag is true only while scanAll runs synchronously on the calling thread.
		scanning = true;
		scanAll(progressBase);
		scanning = false;
	}

	/**
	 * Returns null when the APK info manager has no info for the path, or when its info converts
	 * to no item. In that case nothing is added to the total or dispatched.
	 */
	private CacheItem createApkItem(File cacheFile, String filePath) {
		final ApkInfo apkinfo = ApkInfoManager
				.getInstance().get(filePath);

		// The item's size comes from the APK info, not from the file on disk.
		final CacheItem item = (apkinfo != null ? apkinfo.toCacheItem() : null);
		if (item == null) {
			return null;
		}
		sizeByType.put(CacheType.APK_FILE,
				Long.valueOf(sizeByType.get(CacheType.APK_FILE).longValue()
						+ item.size));
		if (!cancelled) {
			dispatcher.dispatch(CacheType.APK_FILE, item);
		}
		return item;
	}

	/**
	 * The size argument is the directory entry's own length, not the size of any content.
	 */
	private CacheItem createEmptyFolderItem(String filePath, long size) {
		final CacheItem item = new CacheItem();
		item.type = CacheType.EMPTY_FOLDER;
		item.path = filePath;
		item.folder = true;
		item.size = size;
		item.count = 1;
		sizeByType.put(CacheType.EMPTY_FOLDER,
				Long.valueOf(sizeByType.get(CacheType.EMPTY_FOLDER)
						.longValue() + item.size));
		if (!cancelled) {
			dispatcher.dispatch(CacheType.EMPTY_FOLDER, item);
		}
		return item;
	}

	/**
	 * dateAdded comes from the media store when called from scanLargeFiles, and is -1 when
	 * LargeFileFinder calls it.
	 */
	private CacheItem createLargeItem(File cacheFile, String filePath, long size,
			long dateAdded) {
		LargeFileItem largeItem = new LargeFileItem();
		largeItem.dateAdded = dateAdded;
		largeItem.type = CacheType.LARGE_FILE;
		largeItem.name = cacheFile.getName();
		largeItem.lastModified = cacheFile.lastModified();
		largeItem.mimeType = MimeTypes.getMimeType(largeItem.name);
		largeItem.path = filePath;
		largeItem.count = 1;
		largeItem.size = size;
		// Large files are listed unselected and not deletable, unlike the junk categories.
		largeItem.deletable = false;
		largeItem.selected = false;
		sizeByType.put(CacheType.LARGE_FILE,
				Long.valueOf(sizeByType.get(CacheType.LARGE_FILE)
						.longValue() + largeItem.size));
		if (!cancelled) {
			dispatcher.dispatch(CacheType.LARGE_FILE, largeItem);
		}
		return largeItem;
	}

	private CacheItem createLogItem(String filePath, long size) {
		final CacheItem item = new CacheItem();
		item.type = CacheType.LOG_FILE;
		item.path = filePath;
		item.count = 1;
		item.size = size;
		sizeByType.put(CacheType.LOG_FILE,
				Long.valueOf(sizeByType.get(CacheType.LOG_FILE)
						.longValue() + item.size));
		if (!cancelled) {
			dispatcher.dispatch(CacheType.LOG_FILE, item);
		}
		return item;
	}

	private CacheItem createTempItem(String filePath, long size) {
		final CacheItem item = new CacheItem();
		item.type = CacheType.TEMP_FILE;
		item.path = filePath;
		item.size = size;
		item.count = 1;
		sizeByType.put(CacheType.TEMP_FILE,
				Long.valueOf(sizeByType.get(CacheType.TEMP_FILE).longValue()
						+ item.size));
		if (!cancelled) {
			dispatcher.dispatch(CacheType.TEMP_FILE, item);
		}
		return item;
	}

	/**
	 * One item stands for a whole thumbnail directory: count and size come from
	 * FileUtils3.getDirStats, with element 0 read as the file count and element 1 as the byte
	 * total.
	 */
	private void addThumbnailItem(File dirFile) {
		final CacheItem item = new CacheItem();
		item.type = CacheType.THUMBNAIL;
		item.path = dirFile.getAbsolutePath();
		item.folder = true;
		item.deletable = false;
		item.selected = false;

		final long[] folderStats = FileUtils3
				.getDirStats(dirFile, 20);
		item.count = (int) folderStats[0];
		item.size = folderStats[1];
		sizeByType.put(CacheType.THUMBNAIL,
				Long.valueOf(sizeByType.get(CacheType.THUMBNAIL)
						.longValue() + item.size));
		if (!cancelled) {
			dispatcher.dispatch(CacheType.THUMBNAIL, item);
		}
	}

	/** 扫描所有的 */
	private void scanAll(int progressBase) {
		// Thumbnails are swept before the query-based scans, so their total is reported first.
		if ( pendingType != null) {
			scanThumbnails();
		}
		final boolean scanByMedia = scanTypes(progressBase);
		if (!scanByMedia) {
			scanRoots(progressBase);
		}
	}

	/**
	 * 对文件后缀进行检查判断下名称是否合法。
	 */
	private boolean hasCandidateExtension(String filePath) {
		if (filePath == null) {
			return false;
		}
		final String ext = ExtensionUtils.getExtension(filePath);
		// An extension of fewer than 3 or more than 6 characters is rejected before the list is
		// consulted. For example, "db" fails on length even if it appeared in candidateExtensions,
		// and a null extension also returns false.
		if (ext == null || ext.length() > 6 || ext.length() < 3) {
			return false;
		}
		final String lowerExt = ext.toLowerCase();
		final int candidateCount = this.candidateExtensions.length;
		String candidate;
		for (int j = 0; j < candidateCount; j++) {
			candidate = this.candidateExtensions[j];
			if (candidate.equals(lowerExt)) {
				return true;
			}
		}
		return false;
	}

	
	/**
	 * A null file is reported with an empty path rather than null.
	 */
	private void reportFile(File file, int progress) {
		String path ="" ;
		if (file != null) {
			path = file.getAbsolutePath();
		}
		listener.reportProgress(progress, path);
	}

	private boolean isProtectedPath(int parentDepth, String path, String root) {
		if (parentDepth < SAFE_LEVEL_LIMIT) {
			return true;
		}
		if (externalRootPath != null
				&& parentDepth < LEVEL_SKIP_LIMIT
				&& path.toLowerCase().startsWith(externalRootPath)) {
			return true;
		}
		if (parentDepth < LEVEL_CHECK_LIMIT) {
			final String filesPath = new File(root,
					StringDecoder.decode("")).getAbsolutePath();
			return path.toLowerCase().startsWith(filesPath);
		}
		return false;
	}

	private void walkFiles(File rootFile, int parentDepth,
			int progressSum, String root) {
		if (cancelled) {
			return;
		}
		// Set before the filters run, because EmptyFolderFinder reads depth to decide whether a
		// folder counts.
		this.depth = parentDepth;
		if (rootFile.isDirectory()) {
			if (emptyFolderFilter != null) {
				emptyFolderFilter.collectItems(rootFile);
			}
			// listFiles returns null for unreadable directories, and such directories fall through
			// to reportFile like empty ones.
			final File[] subFiles = rootFile.listFiles();
			if (subFiles != null && subFiles.length > 0) {
				final int childCount = subFiles.length;
				for (int i = 0; i < childCount; ++i) {
					// Each child gets its own share of progressSum through
					// BaseScanner.computeProgress, using its index out of childCount.
					final int progress = BaseScanner.computeProgress(progressSum, i,
							childCount);
					walkFiles(subFiles[i], parentDepth + 1, progress, root);
				}
				// Directories with children return here without being reported themselves, so only
				// leaves and empty or unreadable directories reach reportFile.
				return;
			}
		} else if (fileFilter != null) {
			fileFilter.collectItems(rootFile);
		}
		// Plain files are reported after matching, so progress follows the walk order.
		reportFile(rootFile, progressSum);
	}

	/**
	 * 扫缩略图的。
	 */
	private void scanThumbnails() {
		// Tracks the directories already added, so the DCIM subfolder below is not counted twice
		// when it coincides with a SCAN_DIRS entry under some root.
		final List<String> listedPaths = new ArrayList<String>();
		for (String root : roots) {
			for (String dirName : SCAN_DIRS) {
				File dirFile = new File(root, dirName);
				if (dirFile.exists() && dirFile.isDirectory()) {
					addThumbnailItem(dirFile);
					listedPaths.add(dirFile.getAbsolutePath());
				}
			}
		}
		final File dcimFile = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		final File photosFile = new File(dcimFile, StringDecoder.decode(""));
		if (photosFile.exists() && photosFile.isDirectory()
				&& !listedPaths.contains(photosFile.getAbsolutePath())) {
			addThumbnailItem(photosFile);
		}
		// The total is reported even when no directory was found, in which case it is the seeded
		// 0.
		listener.reportTypeSize(
				CacheType.THUMBNAIL,
				Long.valueOf(sizeByType.get(CacheType.THUMBNAIL)
						.longValue()));
	}

	/**
	 * 按类型依次扫描，返回值始终为 true。
	 */
	private boolean scanTypes(int progressSum) {
		if (cancelled) {
			return true;
		}
		// Progress is split evenly by type index. With the single type the constructor allows,
		// that type receives the whole progressSum share.
		final int typeCount = types.size();
		for (int j = 0; j < typeCount; j++) {
			final int subProgress = BaseScanner.computeProgress(progressSum, j, typeCount);
			final CacheType type = types.get(j);

			if (type == CacheType.EMPTY_FOLDER) {
				scanEmptyFolders(subProgress);
			} else if (type == CacheType.APK_FILE) {
				scanApks(subProgress);
			} else if (type == CacheType.TEMP_FILE) {
				scanTempFiles(subProgress);
			} else if (type == CacheType.LOG_FILE) {
				scanLogFiles(subProgress);
			} else if (type == CacheType.LARGE_FILE) {
				scanLargeFiles(subProgress);
			} else {
				listener.reportProgress(subProgress, null);
			}

			// Each category's running total is reported right after its scan, even if that scan
			// returned early on cancel or error.
			listener.reportTypeSize(type, sizeByType.get(type).longValue());
		}
		return true;
	}

	@SuppressLint("NewApi")
	private void scanApks(int progress) {
		Cursor cursor = null;
		try {
			final Cursor pCursor = BoostApplication.getInstance().getContentResolver()
					.query(MediaStore.Files.getContentUri(VOLUME_NAME),
							new String[] { StringDecoder.decode("") }, SELECTION_CLAUSE,
							new String[] { StringDecoder.decode("") }, null);
			// A null cursor ends the method without a progress report. An empty cursor still
			// reports the base progress.
			if (pCursor == null) {
				return ;
			}
			cursor = pCursor;
			final int total = cursor.getCount();
			if (total == 0) {
				listener.reportProgress(progress, null);
				return ;
			}
			int current = 0;
			while (cursor.moveToNext()) {
				if (cancelled) {
					return ;
				}
				final String filePath = cursor.getString(0);
				final int pos = BaseScanner.computeProgress(progress, current, total);
				// Unlike the other query scans, progress is reported before the existence and
				// exclusion checks, so skipped paths still advance it.
				listener.reportProgress(pos, filePath);
				++current;
				final File cacheFile = new File(filePath);
				if (!cacheFile.exists()) {
					continue;
				}
				// A path is skipped when it starts with any EXCLUDED_DIRS entry resolved under any
				// root. The break statements stop both loops at the first hit.
				boolean shouldSkip = false;
				String excludePrefix;
				for (String rootPath : roots) {
					for (String exclude : EXCLUDED_DIRS) {
						excludePrefix = new File(rootPath, exclude)
								.getAbsolutePath();
						if (filePath.startsWith(excludePrefix)) {
							shouldSkip = true;
							break;
						}
					}
					if (shouldSkip) {
						break;
					}
				}
				if (shouldSkip) {
					continue;
				}
				// The return value is not used here; the item is already counted and dispatched
				// inside createApkItem.
				createApkItem(cacheFile, filePath);
			}
		} catch (Exception e) {
		} finally {
			// Query and iteration errors are swallowed by the empty catch, and this finally still
			// closes the cursor on every exit path, including the early returns.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 扫描空文件夹项
	 */
	@SuppressLint("NewApi")
	private void scanEmptyFolders(int progress) {
		Cursor cursor = null;
		try {
			final Cursor pCursor = BoostApplication.getInstance().getContentResolver()
					.query(MediaStore.Files.getContentUri(VOLUME_NAME),
							new String[] { StringDecoder.decode("") }, StringDecoder.decode(""),
							new String[] { Integer.toString(0x3001) }, null);
			if (pCursor == null) {
				return;
			}
			cursor = pCursor;
			final int total = cursor.getCount();
			if (total == 0) {
				listener.reportProgress(progress, null);
				return;
			}
			int current = 0;
			while (cursor.moveToNext()) {
				if (cancelled) {
					return;
				}
				final String folderPath = cursor.getString(0);
				final File folderFile = new File(folderPath);
				if (folderFile.exists()) {
					// A null listing (unreadable folder) is treated the same as an empty one.
					final String[] childFiles = folderFile.list();
					if (childFiles == null || childFiles.length == 0) {
						boolean shouldSkip = false;
						for (String root : roots) {
							for (String exclude : EMPTY_FOLDER_EXCLUDES) {
								// Exclusion here is exact path equality under each root, not a
								// prefix match. Folders nested inside an excluded folder are
								// therefore still reported.
								if (folderPath.equals(new File(root, exclude)
										.getAbsolutePath())) {
									shouldSkip = true;
									break;
								}
							}
							if (shouldSkip) {
								break;
							}
						}
						if (!shouldSkip) {
							final long fileSize = folderFile.length();
							createEmptyFolderItem(folderPath, fileSize);
						}
					}
				}
				final int pos = BaseScanner.computeProgress(progress, current,
						total);
				listener.reportProgress(pos, folderPath);
				++current;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@SuppressLint("NewApi")
	private void scanTempFiles(int progress) {
		Cursor cursor = null;
		try {
			final Cursor pCursor = BoostApplication.getInstance().getContentResolver()
					.query(MediaStore.Files.getContentUri(VOLUME_NAME),
							new String[] { StringDecoder.decode(""), StringDecoder.decode("") },
							StringDecoder.decode(""),
							null,
							null);
			if (pCursor == null) {
				return ;
			}
			cursor = pCursor;
			final int total = cursor.getCount();
			if (total == 0) {
				listener.reportProgress(progress, null);
				return ;
			}
			int current = 0;
			while (cursor.moveToNext()) {
				if (cancelled) {
					return ;
				}
				// Column indexes follow the projection order: 0 is the path and 1 the size.
				final String filePath = cursor.getString(0);
				final long fileSize = cursor.getLong(1);
				final File cacheFile = new File(filePath);
				// The isFile check keeps directories returned by the query out of the temp list.
				if (cacheFile.exists() && cacheFile.isFile()) {
					boolean shouldSkip = false;
					for (String root : roots) {
						for (String exclude : FILE_EXCLUDES) {
							// A prefix match skips the file when it sits anywhere under
							// FILE_EXCLUDES resolved against any root.
							if (filePath.startsWith(new File(root, exclude)
									.getAbsolutePath())) {
								shouldSkip = true;
								break;
							}
						}
						if (shouldSkip) {
							break;
						}
					}
					if (!shouldSkip) {
						createTempItem(filePath, fileSize);
					}
				}
				final int pos = BaseScanner.computeProgress(progress, current,
						total);
				listener.reportProgress(pos, filePath);
				++current;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 大文件扫描逻辑。
	 */
	@SuppressLint("NewApi")
	private void scanLargeFiles(int progress) {
		Cursor cursor = null;
		try {
			Cursor pCursor = BoostApplication.getInstance().getContentResolver()
					.query(MediaStore.Files.getContentUri(VOLUME_NAME),
							new String[] { StringDecoder.decode(""), StringDecoder.decode(""),
									StringDecoder.decode("") },
							StringDecoder.decode(""),
							null, null);
			if (pCursor == null) {
				return ;
			}
			cursor = pCursor;
			final int total = cursor.getCount();
			if (total == 0) {
				listener.reportProgress(progress, null);
				return ;
			}
			int current = 0;
			while (cursor.moveToNext()) {
				if (cancelled) {
					return ;
				}
				// Indexes 0, 1 and 2 follow the three-column projection: path, size and date
				// added. The size comes from the media store rather than from the file.
				final String filePath = cursor.getString(0);
				final long fileSize = cursor.getLong(1);
				final long dateAdded = cursor.getLong(2);
				final File cacheFile = new File(filePath);
				if (cacheFile.exists()) {
					createLargeItem(cacheFile, filePath, fileSize, dateAdded);
				}
				final int pos = BaseScanner.computeProgress(progress, current, total);
				listener.reportProgress(pos, filePath);
				++current;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@SuppressLint("NewApi")
	private void scanLogFiles(int progress) {
		Cursor cursor = null;
		try {
			Cursor pCursor = BoostApplication.getInstance().getContentResolver()
					.query(MediaStore.Files.getContentUri(VOLUME_NAME),
							new String[] { StringDecoder.decode(""), StringDecoder.decode("") },
							SELECTION_CLAUSE,
							new String[] { StringDecoder.decode("") }, null);
			if (pCursor == null) {
				return ;
			}
			cursor = pCursor;
			final int total = cursor.getCount();
			if (total == 0) {
				listener.reportProgress(progress, null);
				return ;
			}
			int current = 0;
			while (cursor.moveToNext()) {
				if (cancelled) {
					return ;
				}
				final String filePath = cursor.getString(0);
				final long fileSize = cursor.getLong(1);
				final File cacheFile = new File(filePath);
				// Only the existence check filters rows; the selection and argument decide which
				// files count as logs.
				if (cacheFile.exists()) {
					createLogItem(filePath, fileSize);
				}
				int pos = BaseScanner.computeProgress(progress, current, total);
				listener.reportProgress(pos, filePath);
				++current;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void scanRoots(int progress) {
		if (cancelled) {
			return ;
		}
		// When the roots are missing, the current totals are still reported, so listeners always
		// get a size per type.
		if (!FileUtils3.rootsExist(roots)) {
			listener.reportProgress(progress, null);
			for (CacheType itemType : types) {
				listener.reportTypeSize(itemType,
						sizeByType.get(itemType).longValue());
			}
			return ;
		}

		// With no matcher there is nothing to find, so each type is reported as 0 without walking.
		if (fileFilter == null && emptyFolderFilter == null) {
			reportFile(null, progress);
			for (CacheType itemType : types) {
				listener.reportTypeSize(itemType, 0);
			}
			return ;
		}
		List<String> filterRoots = null;
		final int rootCount = roots.length;
		if ( rootCount== 0) {
			listener.reportProgress(progress, null);
		}
		// filterRoots is passed as null. The resulting per-root starting progress is used only if
		// computeSplits returns an array, and otherwise rootProgress stays 0.
		final int[] progressList = BaseScanner.computeSplits(filterRoots, roots,
				progress);
		String rootPath;
		String[] children;
		File rootFile;
		int rootProgress = 0;
		int childCount;
		int childProgress;
		for (int i = 0; i < rootCount; ++i) {
			rootPath = roots[i];
			// currentPath must be updated before walking, so finders resolve excludes against the
			// root being walked.
			currentPath = rootPath;
			rootFile = new File(rootPath);
			if (progressList != null) {
				rootProgress = progressList[i];
			}
			children = rootFile.list();
			if (children != null && children.length != 0) {
				childCount = 0;
				for (String child : children) {
					if (cancelled) {
						return ;
					}
					childProgress = BaseScanner.computeProgress(rootProgress, childCount,
							children.length);
					childCount++;
					// Children start at depth 1, the only depth at which EmptyFolderFinder accepts
					// a folder.
					walkFiles(new File(rootPath, child), 1, childProgress,
							rootPath);
				}
				// Totals are reported once, after the last root, whether or not that root had
				// children.
				if (i == rootCount - 1) {
					for (CacheType itemType : types) {
						listener.reportTypeSize(itemType,
								sizeByType.get(itemType));
					}
				}
			} else {
				listener.reportProgress(rootProgress, null);
				if (i == rootCount - 1) {
					for (CacheType itemType : types) {
						listener.reportTypeSize(itemType,
								sizeByType.get(itemType));
					}
				}
			}
		}
	}

	public final class EmptyFolderFinder extends FileMatcher {
		private EmptyFolderFinder() {
			super();
		}

		@Override
		public CacheItem matchFile(File path) {
			// Only top-level folders directly under a root are candidates. For example, root/a
			// qualifies at depth 1, but root/a/b, at depth 2, does not.
			if (depth != SINGLE_DEPTH) {
				return null;
			}
			final String folderPath = path.getAbsolutePath();
			// A null listing counts as empty, matching the rule in scanEmptyFolders.
			final String[] fileNames = path.list();
			if (fileNames != null && fileNames.length != 0) {
				return null;
			}
			boolean shouldSkip = false;
			for (String exclude : EMPTY_FOLDER_EXCLUDES) {
				if (folderPath.equals(new File(currentPath, exclude)
						.getAbsolutePath())) {
					shouldSkip = true;
					break;
				}
			}
			if (shouldSkip) {
				return null;
			}
			return createEmptyFolderItem(folderPath, path.length());
		}
	}

	public final class ApkFileFinder extends FileMatcher {
		private ApkFileFinder() {
			super();
		}

		@Override
		public CacheItem matchFile(File path) {
			final String filePath = path.getAbsolutePath();
			// Files are selected by path suffix alone, and then exclusions are checked by prefix
			// against the current root.
			if (!filePath.endsWith(StringDecoder.decode(""))) {
				return null;
			}
			boolean shouldSkip = false;
			for (String exclude : EXCLUDED_DIRS) {
				if (filePath.startsWith(new File(currentPath, exclude)
						.getAbsolutePath())) {
					shouldSkip = true;
					break;
				}
			}
			if (shouldSkip) {
				return null;
			}
			return createApkItem(path, filePath);
		}
	}

	public final class TempFileFinder extends FileMatcher {
		private TempFileFinder() {
			super();
		}

		@Override
		public CacheItem matchFile(File path) {
			// The exclude check runs before the name test, so anything under an excluded path is
			// rejected whatever its name.
			for (String exclude : FILE_EXCLUDES) {
				final String excludePath = new File(currentPath, exclude)
						.getAbsolutePath();
				if (path.getAbsolutePath().startsWith(excludePath)) {
					return null;
				}
			}
			final String fileName = path.getName();
			// A file matches when its name ends with the suffix or equals the fixed name.
			if (!fileName.endsWith(StringDecoder.decode(""))
					&& !StringDecoder.decode("").equals(fileName)) {
				return null;
			}
			return createTempItem(path.getAbsolutePath(), path.length());
		}
	}

	public final class LogFileFinder extends FileMatcher {
		private LogFileFinder() {
			super();
		}

		@Override
		public CacheItem matchFile(File path) {
			final String filePath = path.getAbsolutePath();
			if (!filePath.endsWith(StringDecoder.decode(""))
					&& !filePath.endsWith(StringDecoder.decode(""))) {
				return null;
			}
			return createLogItem(filePath, path.length());
		}
	}

	public final class LargeFileFinder extends FileMatcher {
		private LargeFileFinder() {
			super();
		}

		@Override
		public CacheItem matchFile(File path) {
			// The threshold is inclusive. A 10,485,760-byte file matches, while one byte less
			// returns null.
			final long fileSize = path.length();
			if (fileSize < LARGE_FILE_MIN_SIZE) {
				return null;
			}
			// -1 marks that no media-store date exists for files found by walking.
			return createLargeItem(path, path.getAbsolutePath(), fileSize, -1);
		}
	}

	/**
	 * A matcher chain. collectItems runs the parent first, then this matcher's matchFile, then its
	 * children, and merges any items into one list.
	 */
	public abstract class FileMatcher {
		private List<FileMatcher> childFilters;
		private FileMatcher parentFilter;

		public final void addChild(FileMatcher child) {
			if (childFilters == null) {
				childFilters = new ArrayList<FileMatcher>();
			}
			childFilters.add(child);
		}

		/**
		 * Returns null when nothing matched. With a parent, the parent's items come first, and at
		 * most one more item is added: this matcher's own, or else the first matching child's.
		 */
		public final List<CacheItem> collectItems(File path) {
			List<CacheItem> items = null;
			CacheItem item;
			if (parentFilter != null) {
				items = parentFilter.collectItems(path);
			}
			// When this matcher matches, its children are never tried, so children act as
			// fallbacks.
			item = matchFile(path);
			if (item != null) {
				if (items == null) {
					items = new ArrayList<CacheItem>(1);
				}
				items.add(item);
				return items;
			}
			// Children are called through matchFile directly, so their own parents and children
			// are not consulted.
			if (childFilters != null) {
				// 只取第一个匹配的子过滤器结果
				for (FileMatcher kid : childFilters) {
					item = kid.matchFile(path);
					if (item != null) {
						if (items == null) {
							items = new ArrayList<CacheItem>(1);
						}
						items.add(item);
						break;
					}
				}
				return items;
			}
			return items;
		}

		public abstract CacheItem matchFile(File path);

		public final void setParent(FileMatcher parent) {
			parentFilter = parent;
		}

		private FileMatcher() {
		}

	}

	public interface FileCallback {
		public void onFile(File path);
	}

}
