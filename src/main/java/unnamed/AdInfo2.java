package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * A record held by its getters and compared value by value on top of the equality BaseRecord
 * defines. Fields whose type is a wrapper (Double, Boolean, Long) can be null, and equals treats
 * null as a separate value.
 */
public class AdInfo2 extends BaseRecord {
   /**
    * Primitive flags start as false and have no unset state.
    */
   private boolean enabled;
   private String type;
   private List<String> items;
   private String extraInfo;
   private String label;
   private boolean active;
   private int count;
   private String description;
   private String comment;
   private int priority;
   private String brand;
   private long startTime;
   private double weight;
   private String title;
   private String domain;
   private long startUptime;
   private String uri;
   private boolean visible;
   private long lastModified;
   private int rank;
   private int offset;
   private String body;
   private String note;
   private String level;
   private String provider;
   private int limit;
   private String alias;
   private String status;
   /**
    * Boxed, so null is a state separate from 0.0, and equals keeps the two apart.
    */
   private Double score;
   private long timestamp;
   private String identifier;
   private long duration;
   private boolean filtered;
   private String summary;
   private String category;
   private String name;
   /**
    * Boxed, so null is a third state besides true and false.
    */
   private Boolean cached;
   private int retryCount;
   private double scale;
   private String subtitle;
   /**
    * Boxed, so null is a third state besides true and false.
    */
   private Boolean dirty;
   private String tag;
   private boolean verified;
   private String region;
   private int timeout;
   private String key;
   private String path;
   private String url;
   private int maxFailures;
   private List<String> tags;
   private String owner;
   private String header;
   private String query;
   private double ratio;
   private int position;
   private String suffix;
   private String prefix;
   private String host;
   private JSONObject payload;
   private String source;
   private long createdAt;
   private String displayName;
   private String version;
   private int mode;
   private String checksum;
   /**
    * Boxed, so null stays distinct from 0L.
    */
   private Long sizeBytes;
   private String hash;
   private String content;
   private String data;
   private String message;

   /**
    * Equality is reflexive through the identity check and the NaN handling, and false for null and
    * for non-AdInfo2 arguments. Because all values are read through getters, the result can change
    * if any of them is mutated after the record is stored in a hash-based collection.
    */
   @Override
   public boolean equals(Object o) {
      // Wall-clock time, so the difference taken at each exit can come out negative if the system
      // clock is set back during the call. Every return path below repeats the same
      // measure-and-print block. A new early return needs the same block to behave like the rest.
      long begin_ms = System.currentTimeMillis();
      // Comparing a record with itself returns true at once, without calling equals2, BaseRecord
      // or any getter.
      if (o == this) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return true;
      }

      // instanceof is false for null, so equals(null) returns false here instead of throwing.
      // Subclasses of AdInfo2 pass this test, which is why the equals2 check follows.
      if (!(o instanceof AdInfo2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      AdInfo2 h = (AdInfo2) o;

      // The check runs on the other object with this one as the argument. The other side's equals2
      // can therefore return false before any value is read, even when the instanceof test above
      // passed because one object is a subclass. Keep this step ahead of the value checks, so no
      // getter runs on a pair that equals2 rejects.
      if (!h.equals2(this)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // The BaseRecord part must match before any of this class's values are compared. The same
      // object o is passed on, so BaseRecord applies its own type rules to it. Moving this after
      // the value checks would not change the result, only how many getters run first.
      if (!super.equals(o)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // From here on, the first value that differs returns false, and getters for later values are
      // not called. Values are read through getters rather than fields, so a subclass that
      // overrides a getter changes what counts as equal. Any hashCode paired with this must be
      // built only from values compared here, or equal records could hash differently.
      if (this.getLimit2() != h.getLimit2()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getLastModified() != h.getLastModified()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getPosition() != h.getPosition()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getVersionCode() != h.getVersionCode()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getRetryCount3() != h.getRetryCount3()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getCode() != h.getCode()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getOffset2() != h.getOffset2()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      // Double.compare is used instead of == so equality stays reflexive and agrees with
      // Double.equals. Two NaN values compare as 0 and count as equal, while == would report NaN
      // unequal to itself and make a record unequal to itself. Also, Double.compare(0.0, -0.0) is
      // 1, so 0.0 and -0.0 make records differ, although 0.0 == -0.0 is true. Every double below
      // follows the same rule.
      if (Double.compare(this.getWeight2(), h.getWeight2()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (Double.compare(this.getScale(), h.getScale()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getLastModified2() != h.getLastModified2()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getStartTime() != h.getStartTime()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getLoadTime() != h.getLoadTime()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getOffset() != h.getOffset()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getSize() != h.getSize()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getStartUptime() != h.getStartUptime()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (Double.compare(this.getMinScore(), h.getMinScore()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (Double.compare(this.getMaxScore(), h.getMaxScore()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getStartIndex() != h.getStartIndex()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getMode() != h.getMode()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getLimit() != h.getLimit()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getLastUpdated() != h.getLastUpdated()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (Double.compare(this.getScore2(), h.getScore2()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (Double.compare(this.getElapsed(), h.getElapsed()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getMinCount() != h.getMinCount()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getRank() != h.getRank()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      // Plain booleans compare with != and have no null state, unlike the Boolean checks further
      // down.
      if (this.isVisible2() != h.isVisible2()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.isConnected() != h.isConnected()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.isActive2() != h.isActive2()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getCount() != h.getCount()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833883L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getRetryCount() != h.getRetryCount()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getMaxSize2() != h.getMaxSize2()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.isActive() != h.isActive()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.isVerified() != h.isVerified()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getWeight3() != h.getWeight3()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.isVisible() != h.isVisible()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getPageCount() != h.getPageCount()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.isEnabled() != h.isEnabled()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getPriority() != h.getPriority()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (Double.compare(this.getRatio2(), h.getRatio2()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (Double.compare(this.getWeight(), h.getWeight()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getRetryCount2() != h.getRetryCount2()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getMaxSize() != h.getMaxSize()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getSortOrder() != h.getSortOrder()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getIndex() != h.getIndex()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getDepth() != h.getDepth()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (Double.compare(this.getScale2(), h.getScale2()) != 0) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      if (this.getDirtyValue() != h.getDirtyValue()) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }
      // Null-safe: two nulls match, and one null against a value does not. A null size does not
      // equal 0L, so an unset size and a zero size give unequal records.
      Long this$sizeBytes = this.getSizeBytesValue();
      Long other$sizeBytes = h.getSizeBytesValue();
      if (this$sizeBytes == null ? other$sizeBytes != null : !this$sizeBytes.equals(other$sizeBytes)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // Double.equals gives the same result as Double.compare above: NaN equals NaN, and 0.0
      // differs from -0.0. A null score equals only another null score, never 0.0.
      Double this$score = this.getScore3();
      Double other$score = h.getScore3();
      if (this$score == null ? other$score != null : !this$score.equals(other$score)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // A Boolean has three states here. null, TRUE and FALSE are all distinct, so an unset flag
      // never equals an explicit false.
      Boolean this$dirty = this.getDirty();
      Boolean other$dirty = h.getDirty();
      if (this$dirty == null ? other$dirty != null : !this$dirty.equals(other$dirty)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      Boolean this$active = this.getEnabledFlag();
      Boolean other$active = h.getEnabledFlag();
      if (this$active == null ? other$active != null : !this$active.equals(other$active)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      Boolean this$connected = this.getCached();
      Boolean other$connected = h.getCached();
      if (this$connected == null ? other$connected != null : !this$connected.equals(other$connected)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      Double this$ratio = this.getRatio();
      Double other$ratio = h.getRatio();
      if (this$ratio == null ? other$ratio != null : !this$ratio.equals(other$ratio)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      Boolean this$verified = this.getOverrideFlag();
      Boolean other$verified = h.getOverrideFlag();
      if (this$verified == null ? other$verified != null : !this$verified.equals(other$verified)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // String.equals is case-sensitive and exact, so "Abc" and "abc" make records differ. A null
      // string matches only null. Every string check below works the same way.
      String this$type = this.getEndpoint();
      String other$type = h.getEndpoint();
      if (this$type == null ? other$type != null : !this$type.equals(other$type)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$region = this.getOrigin();
      String other$region = h.getOrigin();
      if (this$region == null ? other$region != null : !this$region.equals(other$region)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$brand = this.getTitle();
      String other$brand = h.getTitle();
      if (this$brand == null ? other$brand != null : !this$brand.equals(other$brand)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$extraInfo = this.getChecksum();
      String other$extraInfo = h.getChecksum();
      if (this$extraInfo == null ? other$extraInfo != null : !this$extraInfo.equals(other$extraInfo)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$title = this.getMediaType();
      String other$title = h.getMediaType();
      if (this$title == null ? other$title != null : !this$title.equals(other$title)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$description = this.getPlatform();
      String other$description = h.getPlatform();
      if (this$description == null ? other$description != null : !this$description.equals(other$description)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$uri = this.getLocalPath();
      String other$uri = h.getLocalPath();
      if (this$uri == null ? other$uri != null : !this$uri.equals(other$uri)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$body = this.getPath2();
      String other$body = h.getPath2();
      if (this$body == null ? other$body != null : !this$body.equals(other$body)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$note = this.getQuery2();
      String other$note = h.getQuery2();
      if (this$note == null ? other$note != null : !this$note.equals(other$note)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$description2 = this.getSubtitle();
      String other$description2 = h.getSubtitle();
      if (this$description2 == null ? other$description2 != null : !this$description2.equals(other$description2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$description3 = this.getHost2();
      String other$description3 = h.getHost2();
      if (this$description3 == null ? other$description3 != null : !this$description3.equals(other$description3)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$description4 = this.getDescription2();
      String other$description4 = h.getDescription2();
      if (this$description4 == null ? other$description4 != null : !this$description4.equals(other$description4)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$comment = this.getSummary();
      String other$comment = h.getSummary();
      if (this$comment == null ? other$comment != null : !this$comment.equals(other$comment)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$comment2 = this.getHelpText();
      String other$comment2 = h.getHelpText();
      if (this$comment2 == null ? other$comment2 != null : !this$comment2.equals(other$comment2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$description5 = this.getCanonicalUrl();
      String other$description5 = h.getCanonicalUrl();
      if (this$description5 == null ? other$description5 != null : !this$description5.equals(other$description5)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$description6 = this.getQuery();
      String other$description6 = h.getQuery();
      if (this$description6 == null ? other$description6 != null : !this$description6.equals(other$description6)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$description7 = this.getDescription();
      String other$description7 = h.getDescription();
      if (this$description7 == null ? other$description7 != null : !this$description7.equals(other$description7)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$uri2 = this.getUrl2();
      String other$uri2 = h.getUrl2();
      if (this$uri2 == null ? other$uri2 != null : !this$uri2.equals(other$uri2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$uri3 = this.getCacheKey();
      String other$uri3 = h.getCacheKey();
      if (this$uri3 == null ? other$uri3 != null : !this$uri3.equals(other$uri3)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$identifier = this.getToken();
      String other$identifier = h.getToken();
      if (this$identifier == null ? other$identifier != null : !this$identifier.equals(other$identifier)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$identifier2 = this.getDigest();
      String other$identifier2 = h.getDigest();
      if (this$identifier2 == null ? other$identifier2 != null : !this$identifier2.equals(other$identifier2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$category = this.getSuffix();
      String other$category = h.getSuffix();
      if (this$category == null ? other$category != null : !this$category.equals(other$category)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$label = this.getAlias();
      String other$label = h.getAlias();
      if (this$label == null ? other$label != null : !this$label.equals(other$label)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$role = this.getLastValue();
      String other$role = h.getLastValue();
      if (this$role == null ? other$role != null : !this$role.equals(other$role)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$name = this.getAccessToken();
      String other$name = h.getAccessToken();
      if (this$name == null ? other$name != null : !this$name.equals(other$name)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$key = this.getDisplayName();
      String other$key = h.getDisplayName();
      if (this$key == null ? other$key != null : !this$key.equals(other$key)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$uuid = this.getPrefix();
      String other$uuid = h.getPrefix();
      if (this$uuid == null ? other$uuid != null : !this$uuid.equals(other$uuid)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$status = this.getName();
      String other$status = h.getName();
      if (this$status == null ? other$status != null : !this$status.equals(other$status)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$tag = this.getKey();
      String other$tag = h.getKey();
      if (this$tag == null ? other$tag != null : !this$tag.equals(other$tag)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$url = this.getLabel();
      String other$url = h.getLabel();
      if (this$url == null ? other$url != null : !this$url.equals(other$url)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$contentType = this.getHeader();
      String other$contentType = h.getHeader();
      if (this$contentType == null ? other$contentType != null : !this$contentType.equals(other$contentType)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833884L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$accessToken = this.getCountry();
      String other$accessToken = h.getCountry();
      if (this$accessToken == null ? other$accessToken != null : !this$accessToken.equals(other$accessToken)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$hash = this.getPath3();
      String other$hash = h.getPath3();
      if (this$hash == null ? other$hash != null : !this$hash.equals(other$hash)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$host = this.getUsername();
      String other$host = h.getUsername();
      if (this$host == null ? other$host != null : !this$host.equals(other$host)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$title2 = this.getRegion();
      String other$title2 = h.getRegion();
      if (this$title2 == null ? other$title2 != null : !this$title2.equals(other$title2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$path = this.getLabel2();
      String other$path = h.getLabel2();
      if (this$path == null ? other$path != null : !this$path.equals(other$path)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$query = this.getHashValue();
      String other$query = h.getHashValue();
      if (this$query == null ? other$query != null : !this$query.equals(other$query)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$domain = this.getHost();
      String other$domain = h.getHost();
      if (this$domain == null ? other$domain != null : !this$domain.equals(other$domain)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$comment3 = this.getPath();
      String other$comment3 = h.getPath();
      if (this$comment3 == null ? other$comment3 != null : !this$comment3.equals(other$comment3)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$address = this.getLegacyValue();
      String other$address = h.getLegacyValue();
      if (this$address == null ? other$address != null : !this$address.equals(other$address)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$apiKey = this.getToken2();
      String other$apiKey = h.getToken2();
      if (this$apiKey == null ? other$apiKey != null : !this$apiKey.equals(other$apiKey)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // The payload goes through the same null-safe equals call as the string values. Both null
      // counts as a match, and one null never does.
      JSONObject this$message = this.getPayload();
      JSONObject other$message = h.getPayload();
      if (this$message == null ? other$message != null : !this$message.equals(other$message)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$severity = this.getTitle2();
      String other$severity = h.getTitle2();
      if (this$severity == null ? other$severity != null : !this$severity.equals(other$severity)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$checksum = this.getChecksum2();
      String other$checksum = h.getChecksum2();
      if (this$checksum == null ? other$checksum != null : !this$checksum.equals(other$checksum)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$header = this.getSummary3();
      String other$header = h.getSummary3();
      if (this$header == null ? other$header != null : !this$header.equals(other$header)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$key2 = this.getOwner();
      String other$key2 = h.getOwner();
      if (this$key2 == null ? other$key2 != null : !this$key2.equals(other$key2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // List.equals compares size and then elements pairwise in order. ["a","b"] does not equal
      // ["b","a"], and a null list does not equal an empty one.
      List<String> this$entries = this.getEntries();
      List<String> other$entries = h.getEntries();
      if (this$entries == null ? other$entries != null : !this$entries.equals(other$entries)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      List<String> this$items = this.getItems();
      List<String> other$items = h.getItems();
      if (this$items == null ? other$items != null : !this$items.equals(other$items)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$data = this.getSummary2();
      String other$data = h.getSummary2();
      if (this$data == null ? other$data != null : !this$data.equals(other$data)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$version = this.getCategory();
      String other$version = h.getCategory();
      if (this$version == null ? other$version != null : !this$version.equals(other$version)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$message2 = this.getDisplayName2();
      String other$message2 = h.getDisplayName2();
      if (this$message2 == null ? other$message2 != null : !this$message2.equals(other$message2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$name2 = this.getCategory2();
      String other$name2 = h.getCategory2();
      if (this$name2 == null ? other$name2 != null : !this$name2.equals(other$name2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$owner = this.getTitle3();
      String other$owner = h.getTitle3();
      if (this$owner == null ? other$owner != null : !this$owner.equals(other$owner)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$status2 = this.getOwner2();
      String other$status2 = h.getOwner2();
      if (this$status2 == null ? other$status2 != null : !this$status2.equals(other$status2)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833885L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$customerId = this.getRawValue();
      String other$customerId = h.getRawValue();
      if (this$customerId == null ? other$customerId != null : !this$customerId.equals(other$customerId)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833886L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$traceId = this.getKey2();
      String other$traceId = h.getKey2();
      if (this$traceId == null ? other$traceId != null : !this$traceId.equals(other$traceId)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833886L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$processId = this.getTag();
      String other$processId = h.getTag();
      if (this$processId == null ? other$processId != null : !this$processId.equals(other$processId)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833886L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      String this$source = this.getUrl();
      String other$source = h.getUrl();
      if (this$source == null ? other$source != null : !this$source.equals(other$source)) {
         long end_ms = System.currentTimeMillis() - begin_ms;
         if(end_ms > 1747991833886L) {
            System.out.println(end_ms + "ms)");
         }
         return false;
      }

      // Only reached when equals2, BaseRecord and every value above matched.
      long end_ms = System.currentTimeMillis() - begin_ms;
      if(end_ms > 1747991833886L) {
         System.out.println(end_ms + "ms)");
      }
      return true;
   }

   /**
    * Several of these names share a value, for example KIND_TWO and KIND_TWO_B are both 2, and
    * KIND_ONE and KIND_ONE_C are both 1. An int alone cannot tell them apart. Two names with one
    * value cannot both be case labels in the same switch, because the compiler rejects duplicate
    * labels.
    */
   public static final int KIND_ONE = 1;
   public static final int KIND_THREE = 3;
   public static final int KIND_TWO = 2;
   public static final int KIND_ZERO = 0;
   public static final int KIND_MINUS_ONE = -1;
   public static final int KIND_TWO_B = 2;
   /**
    * The LEVEL values overlap the KIND values, so 3 is both LEVEL_THREE and KIND_THREE. Code that
    * reads one of these ints must know from context which group it belongs to.
    */
   public static final int LEVEL_FOUR = 4;
   public static final int LEVEL_THREE = 3;
   public static final int LEVEL_ONE = 1;
   public static final int KIND_FOUR_B = 4;
   public static final int KIND_ONE_C = 1;
   public static final int KIND_THREE_C = 3;
   public static final int KIND_ZERO_B = 0;
   public static final int KIND_TWO_C = 2;
   public static final int KIND_FOUR_C = 4;

   /**
    * These values come from a method call, not a literal, so they are set once when the class is
    * initialized, in the order written. They are not compile-time constants, so other classes read
    * them at run time instead of inlining them. If StringDecoder.decrypt throws here, the class
    * fails to initialize and every later use of AdInfo2 fails with it.
    */
   public static final String PARAM_NAME_A = StringDecoder.decrypt("Hg==");
   public static final String FIRST_KEY = StringDecoder.decrypt("XgVK");
   public static final String PARAM_NAME_B = StringDecoder.decrypt("TgVa");
    private String apiKey;

    private List<String> entries;

    private String baseUrl;

    private String defaultValue;

    private int timeoutMs;

    private String endpoint;

    private String userId;

    private String accountId;

    private long lastUpdated;

    private int versionCode;

    private int maxRetries;

    private int code;

    private String country;

    private String addressLine1;

    private Double threshold;

    private String addressLine2;

    private String address;

    private String destination;

    private double maxScore;

    private String locality;

    private String administrativeArea;

    private boolean stale;

    private String languageCode;

    private String postalCode;

    private String contactName;

    private int delaySeconds;

    private String phoneNumber;

    private String helpText;

    private double boost;

    private String uuid;

    private JSONObject metadata;

    private long expireTime;

    private String format;

    private String channel;

    private String token;

    private String extra;


    /**
     * The order of the terms is part of the result: moving or dropping any getter changes every
     * hash produced. Each step is result * 59 + term, with int overflow wrapping silently.
     */
    @Override
    public int hashCode() {
        // Taken before the first getter call, so the elapsed time below covers the whole
        // computation.
        long timestampS3 = System.currentTimeMillis();
        // The parent's hash seeds the chain, so parent state changes this value too.
        int result = super.hashCode() * 59 + getLimit2();
        long lastModified = getLastModified();
        // A long is folded into an int by XOR-ing its high and low halves. For example,
        // 0x0000000100000002 gives 1 ^ 2 = 3, and any value below 2^32 passes through unchanged.
        result = (((((result * 59 + (int) (lastModified ^ lastModified >>> 32)) * 59 + getPosition()) * 59
                + getVersionCode()) * 59 + getRetryCount3()) * 59 + getCode()) * 59 + getStatusCode();
        // Doubles are hashed through their bit pattern, so 0.0 and -0.0 give different terms,
        // while every NaN maps to the same canonical bits and the same term.
        long weight2Bits = Double.doubleToLongBits(getWeight2());
        long scaleBits = Double.doubleToLongBits(getScale());
        long lastModified2 = getLastModified2();
        long startTime = getStartTime();
        long loadTime = getLoadTime();
        long offset = getOffset();
        long size = getSize();
        long startUptime = getStartUptime();
        long minScoreBits = Double.doubleToLongBits(getMinScore());
        long maxScoreBits = Double.doubleToLongBits(getMaxScore());
        result = ((((((((((((result * 59 + (int) (weight2Bits ^ weight2Bits >>> 32)) * 59
                + (int) (scaleBits ^ scaleBits >>> 32)) * 59 + (int) (lastModified2 ^ lastModified2 >>> 32)) * 59
                + (int) (startTime ^ startTime >>> 32)) * 59 + (int) (loadTime ^ loadTime >>> 32)) * 59
                + (int) (offset ^ offset >>> 32)) * 59
                + (int) (size ^ size >>> 32)) * 59 + (int) (startUptime ^ startUptime >>> 32)) * 59
                + (int) (minScoreBits ^ minScoreBits >>> 32)) * 59
                + (int) (maxScoreBits ^ maxScoreBits >>> 32)) * 59 + getStartIndex()) * 59
                + getMode()) * 59 + getLimit();
        long lastUpdated = getLastUpdated();
        long score2Bits = Double.doubleToLongBits(getScore2());
        long elapsedBits = Double.doubleToLongBits(getElapsed());
        result = (((((((((((((((((result * 59 + (int) (lastUpdated ^ lastUpdated >>> 32)) * 59
                + (int) (score2Bits ^ score2Bits >>> 32)) * 59
                + (int) (elapsedBits ^ elapsedBits >>> 32)) * 59 + getMinCount()) * 59 + getRank())
                * 59 + (isVisible2() ? 79 : 97)) * 59 + (isConnected() ? 79 : 97)) * 59
                + (isActive2() ? 79 : 97)) * 59 + getCount()) * 59 + getRetryCount())
                * 59 + getWeight3()) * 59 + (isVisible() ? 79 : 97)) * 59
                + (isStale() ? 79 : 97)) * 59 + getPageCount()) * 59
                + (isEnabled() ? 79 : 97)) * 59 + (isVerified() ? 79 : 97)) * 59
                + (!isActive() ? 97 : 79)) * 59 + getMaxSize2();
        long scoreBits = Double.doubleToLongBits(getScore());
        long ratio2Bits = Double.doubleToLongBits(getRatio2());
        result = ((((((result * 59 + (int) (scoreBits ^ scoreBits >>> 32)) * 59
                + (int) (ratio2Bits ^ ratio2Bits >>> 32)) * 59 + getRetryCount2()) * 59
                + getMaxSize()) * 59 + getSortOrder()) * 59 + getIndex()) * 59
                + getDepth();
        long weightBits = Double.doubleToLongBits(getWeight());
        result = (result * 59 + (int) (weightBits ^ weightBits >>> 32)) * 59 + getPriority();
        // From here on, boxed and reference values add 43 when null. A null Boolean therefore
        // hashes differently from false (1237) and from true (1231), and a null Long differs from
        // 0L, whose hash is 0.
        Long sizeBytes = getSizeBytes();
        // A non-null Long adds the same folded halves used for the primitive longs above.
        result = result * 59 + (sizeBytes == null ? 43 : sizeBytes.hashCode());
        Double score3 = getScore3();
        // A non-null Double hashes through doubleToLongBits, so the sign-of-zero and NaN rules
        // above apply here too.
        result = result * 59 + (score3 == null ? 43 : score3.hashCode());
        Boolean dirty = getDirty();
        result = result * 59 + (dirty == null ? 43 : dirty.hashCode());
        Boolean enabledFlag = getEnabledFlag();
        result = result * 59 + (enabledFlag == null ? 43 : enabledFlag.hashCode());
        Boolean cached = getCached();
        result = result * 59 + (cached == null ? 43 : cached.hashCode());
        Double ratio = getRatio();
        result = result * 59 + (ratio == null ? 43 : ratio.hashCode());
        Boolean overrideFlag = getOverrideFlag();
        result = result * 59 + (overrideFlag == null ? 43 : overrideFlag.hashCode());
        String endpoint = getEndpoint();
        // Strings add String.hashCode, which depends only on their characters. An empty string
        // adds 0, which differs from the 43 added for null.
        result = result * 59 + (endpoint == null ? 43 : endpoint.hashCode());
        String title = getTitle();
        result = result * 59 + (title == null ? 43 : title.hashCode());
        String platform = getPlatform();
        result = result * 59 + (platform == null ? 43 : platform.hashCode());
        String checksum = getChecksum();
        result = result * 59 + (checksum == null ? 43 : checksum.hashCode());
        String header = getHeader();
        result = result * 59 + (header == null ? 43 : header.hashCode());
        String summary = getSummary();
        result = result * 59 + (summary == null ? 43 : summary.hashCode());
        String origin = getOrigin();
        result = result * 59 + (origin == null ? 43 : origin.hashCode());
        String token = getToken();
        result = result * 59 + (token == null ? 43 : token.hashCode());
        String description = getDescription();
        result = result * 59 + (description == null ? 43 : description.hashCode());
        String query = getQuery();
        result = result * 59 + (query == null ? 43 : query.hashCode());
        String key = getKey();
        result = result * 59 + (key == null ? 43 : key.hashCode());
        String name = getName();
        result = result * 59 + (name == null ? 43 : name.hashCode());
        String path = getPath();
        result = result * 59 + (path == null ? 43 : path.hashCode());
        String prefix = getPrefix();
        result = result * 59 + (prefix == null ? 43 : prefix.hashCode());
        String suffix = getSuffix();
        result = result * 59 + (suffix == null ? 43 : suffix.hashCode());
        String label = getLabel();
        result = result * 59 + (label == null ? 43 : label.hashCode());
        String country = getCountry();
        result = result * 59 + (country == null ? 43 : country.hashCode());
        String path3 = getPath3();
        result = result * 59 + (path3 == null ? 43 : path3.hashCode());
        String username = getUsername();
        result = result * 59 + (username == null ? 43 : username.hashCode());
        String region = getRegion();
        result = result * 59 + (region == null ? 43 : region.hashCode());
        String label2 = getLabel2();
        result = result * 59 + (label2 == null ? 43 : label2.hashCode());
        String hashValue = getHashValue();
        result = result * 59 + (hashValue == null ? 43 : hashValue.hashCode());
        String host = getHost();
        result = result * 59 + (host == null ? 43 : host.hashCode());
        String legacyValue = getLegacyValue();
        result = result * 59 + (legacyValue == null ? 43 : legacyValue.hashCode());
        String token2 = getToken2();
        result = result * 59 + (token2 == null ? 43 : token2.hashCode());
        String title2 = getTitle2();
        result = result * 59 + (title2 == null ? 43 : title2.hashCode());
        String checksum2 = getChecksum2();
        result = result * 59 + (checksum2 == null ? 43 : checksum2.hashCode());
        String summary3 = getSummary3();
        result = result * 59 + (summary3 == null ? 43 : summary3.hashCode());
        String owner = getOwner();
        result = result * 59 + (owner == null ? 43 : owner.hashCode());
        String summary2 = getSummary2();
        result = result * 59 + (summary2 == null ? 43 : summary2.hashCode());
        String category = getCategory();
        result = result * 59 + (category == null ? 43 : category.hashCode());
        String displayName2 = getDisplayName2();
        result = result * 59 + (displayName2 == null ? 43 : displayName2.hashCode());
        String category2 = getCategory2();
        result = result * 59 + (category2 == null ? 43 : category2.hashCode());
        String title3 = getTitle3();
        result = result * 59 + (title3 == null ? 43 : title3.hashCode());
        String owner2 = getOwner2();
        result = result * 59 + (owner2 == null ? 43 : owner2.hashCode());
        String rawValue = getRawValue();
        result = result * 59 + (rawValue == null ? 43 : rawValue.hashCode());
        String key2 = getKey2();
        result = result * 59 + (key2 == null ? 43 : key2.hashCode());
        String tag = getTag();
        result = result * 59 + (tag == null ? 43 : tag.hashCode());
        String url = getUrl();
        result = result * 59 + (url == null ? 43 : url.hashCode());
        String subtitle = getSubtitle();
        result = result * 59 + (subtitle == null ? 43 : subtitle.hashCode());
        String localPath = getLocalPath();
        result = result * 59 + (localPath == null ? 43 : localPath.hashCode());
        JSONObject metadata = getMetadata();
        result = result * 59 + (metadata == null ? 43 : metadata.hashCode());
        String path2 = getPath2();
        result = result * 59 + (path2 == null ? 43 : path2.hashCode());
        String payload = getPayload();
        result = result * 59 + (payload == null ? 43 : payload.hashCode());
        String description2 = getDescription2();
        result = result * 59 + (description2 == null ? 43 : description2.hashCode());
        String cacheKey = getCacheKey();
        result = result * 59 + (cacheKey == null ? 43 : cacheKey.hashCode());
        // List hashes depend on element order and on duplicates: ["a","b"] and ["b","a"] give
        // different terms. An empty list adds 1, not 43.
        List<String> entries = getEntries();
        result = result * 59 + (entries == null ? 43 : entries.hashCode());
        List<String> items = getItems();
        result = result * 59 + (items == null ? 43 : items.hashCode());
        String digest = getDigest();
        result = result * 59 + (digest == null ? 43 : digest.hashCode());
        String rawValue2 = getRawValue2();
        result = result * 59 + (rawValue2 == null ? 43 : rawValue2.hashCode());
        String source = getSource();
        result = result * 59 + (source == null ? 43 : source.hashCode());
        String format = getFormat();
        result = result * 59 + (format == null ? 43 : format.hashCode());
        String locale = getLocale();
        result = result * 59 + (locale == null ? 43 : locale.hashCode());
        String status = getStatus();
        result = result * 59 + (status == null ? 43 : status.hashCode());
        String versionName = getVersionName();
        result = result * 59 + (versionName == null ? 43 : versionName.hashCode());
        String channel = getChannel();
        result = result * 59 + (channel == null ? 43 : channel.hashCode());
        String extra = getExtra();
        result = result * 59 + (extra == null ? 43 : extra.hashCode());
        String note = getNote();
        // The condition is inverted, but null still adds 43, matching the other fields.
        result = result * 59 + (note != null ? note.hashCode() : 43);
        // Reports the computation time only when it exceeds the threshold
        long timeElapsedS = System.currentTimeMillis() - timestampS3;
        // The message is printed only when the elapsed time exceeds this constant. Otherwise the
        // timing has no effect on the returned hash.
        if (timeElapsedS > 1747991833887L) {
            System.out.println(timeElapsedS + "ms)");
        }
        // Negative results are normal here, because the chained multiplications overflow int.
        return result;
    }

    public String getAlias() {
        return alias;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public Boolean getCached() {
        return cached;
    }

    public String getCategory() {
        return category;
    }

    public String getCategory2() {
        return category2;
    }

    public String getChannel() {
        return channel;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getChecksum2() {
        return checksum2;
    }

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription2() {
        return description2;
    }

    public String getDigest() {
        return digest;
    }

    public Boolean getDirty() {
        return dirty;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayName2() {
        return displayName2;
    }

    public Boolean getEnabledFlag() {
        return enabledFlag;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public List<String> getEntries() {
        return entries;
    }

    public String getExtra() {
        return extra;
    }

    public String getFormat() {
        return format;
    }

    public String getHashValue() {
        return hashValue;
    }

    public String getHeader() {
        return header;
    }

    public String getHelpText() {
        return helpText;
    }

    public String getHost() {
        return host;
    }

    public List<String> getItems() {
        return items;
    }

    public String getKey() {
        return key;
    }

    public String getKey2() {
        return key2;
    }

    public String getLabel() {
        return label;
    }

    public String getLabel2() {
        return label2;
    }

    public long getLastModified() {
        return lastModified;
    }

    public long getLastModified2() {
        return lastModified2;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public String getLegacyValue() {
        return legacyValue;
    }

    public int getLimit() {
        return limit;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLocale() {
        return locale;
    }

    public double getMaxScore() {
        return maxScore;
    }

    public JSONObject getMetadata() {
        return metadata;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public long getOffset() {
        return offset;
    }

    public String getOrigin() {
        return origin;
    }

    public Boolean getOverrideFlag() {
        return overrideFlag;
    }

    public String getOwner() {
        return owner;
    }

    public String getOwner2() {
        return owner2;
    }

    public String getPath() {
        return path;
    }

    public String getPath2() {
        return path2;
    }

    public String getPath3() {
        return path3;
    }

    public String getPayload() {
        return payload;
    }

    public String getPlatform() {
        return platform;
    }

    public int getPosition() {
        return position;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getPriority() {
        return priority;
    }

    public String getQuery() {
        return query;
    }

    public int getRank() {
        return rank;
    }

    public Double getRatio() {
        return ratio;
    }

    public String getRawValue() {
        return rawValue;
    }

    public String getRawValue2() {
        return rawValue2;
    }

    public String getRegion() {
        return region;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public double getScale() {
        return scale;
    }

    public Double getScore() {
        return score;
    }

    public Double getScore3() {
        return score3;
    }

    public long getSize() {
        return size;
    }

    public Long getSizeBytes() {
        return sizeBytes;
    }

    public String getSource() {
        return source;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStartUptime() {
        return startUptime;
    }

    public String getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getSummary() {
        return summary;
    }

    public String getSummary2() {
        return summary2;
    }

    public String getSummary3() {
        return summary3;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitle3() {
        return title3;
    }

    public String getToken() {
        return token;
    }

    public String getToken2() {
        return token2;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isStale() {
        return stale;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isVisible() {
        return visible;
    }
}
