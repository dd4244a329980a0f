/*
 * Declares the on-disk schema of thirteen ObjectBox entity types and hands it, with each entity's
 * runtime info object, to a BoxStoreBuilder. builder() calls getModel(), which runs one
 * ModelBuilder through a build method per entity and serializes the result to bytes. Each build
 * method opens an entity, declares its id/uid pair and its properties, then closes it with
 * entityDone(). The counters set at the start of getModel must equal the highest entity, index and
 * relation ids declared below, and every id must keep its uid, because the store matches existing
 * data to this model by those numbers.
 */
package com.allarix.oms.app.mm.mh;

import com.allarix.oms.app.mm.mh.model.AudioChapter_;
import com.allarix.oms.app.mm.mh.model.Audio_;
import com.allarix.oms.app.mm.mh.model.BookChapter_;
import com.allarix.oms.app.mm.mh.model.BookMarkBean_;
import com.allarix.oms.app.mm.mh.model.BookReadCacheMeta_;
import com.allarix.oms.app.mm.mh.model.Book_;
import com.allarix.oms.app.mm.mh.model.ComicChapter_;
import com.allarix.oms.app.mm.mh.model.ComicReadCacheMeta_;
import com.allarix.oms.app.mm.mh.model.Comic_;
import com.allarix.oms.app.mm.mh.model.Downoption_;
import com.allarix.oms.app.mm.mh.model.SearchHistory_;
import com.allarix.oms.app.mm.mh.ui.localshell.bean.LocalBook_;
import com.allarix.oms.app.mm.mh.ui.localshell.bean.LocalNotesBean_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Holds only static members and keeps no state between calls, so every builder() call serializes a
 * fresh model.
 */
public class MyObjectBox {

  /**
   * Returns a builder that the caller still configures and builds into a store; each call creates
   * a new builder.
   */
  public static BoxStoreBuilder builder() {
    // The model bytes come first because the constructor takes them; the entity() calls below then
    // attach the runtime info objects for the entities those bytes describe.
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    // These thirteen entity() calls pair one-to-one with the thirteen build calls in getModel, so
    // adding an entity means adding a line in both places.
    builder.entity(LocalNotesBean_.__INSTANCE);
    builder.entity(LocalBook_.__INSTANCE);
    builder.entity(ComicChapter_.__INSTANCE);
    builder.entity(BookReadCacheMeta_.__INSTANCE);
    builder.entity(Audio_.__INSTANCE);
    builder.entity(AudioChapter_.__INSTANCE);
    builder.entity(SearchHistory_.__INSTANCE);
    builder.entity(BookMarkBean_.__INSTANCE);
    builder.entity(Book_.__INSTANCE);
    builder.entity(ComicReadCacheMeta_.__INSTANCE);
    builder.entity(Comic_.__INSTANCE);
    builder.entity(BookChapter_.__INSTANCE);
    builder.entity(Downoption_.__INSTANCE);
    return builder;
  }

  /**
   * Every build method below writes into the one shared ModelBuilder and closes its entity with
   * entityDone() before getModel calls the next one.
   */
  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // Entity id 13 is the highest in use, and the uid given here is that entity's uid:
    // ComicReadCacheMeta declares id 13 with this same uid. A new entity would take id 14 and
    // raise this counter.
    modelBuilder.lastEntityId(13, 6355534583551869162L);
    // Two indexes exist: Local_path in LocalBook has index id 1, and file_name in Downoption has
    // index id 2, whose uid is repeated here.
    modelBuilder.lastIndexId(2, 6198480674002937377L);
    // Id and uid are both zero because no entity declares a relation; links between entities are
    // plain Long columns such as audio_id or book_id.
    modelBuilder.lastRelationId(0, 0L);
    buildEntityLocalNotesBean(modelBuilder);
    buildEntityLocalBook(modelBuilder);
    buildEntityComicChapter(modelBuilder);
    buildEntityBookReadCacheMeta(modelBuilder);
    buildEntityAudio(modelBuilder);
    buildEntityAudioChapter(modelBuilder);
    buildEntitySearchHistory(modelBuilder);
    buildEntityBookMarkBean(modelBuilder);
    buildEntityBook(modelBuilder);
    buildEntityComicReadCacheMeta(modelBuilder);
    buildEntityComic(modelBuilder);
    buildEntityBookChapter(modelBuilder);
    buildEntityDownoption(modelBuilder);
    // build() turns the gathered declarations into the byte array that the BoxStoreBuilder
    // constructor accepts.
    return modelBuilder.build();
  }

  /**
   * Declares Audio, the widest entity here with thirty properties.
   */
  private static void buildEntityAudio(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder builder = modelBuilder.entity("Audio");
    // lastPropertyId repeats the id and uid of download_bytes, the highest property id (31), so a
    // new property would take 32. Id 10 is declared nowhere; ids only need to be unique and not
    // above this counter.
    builder.id(4, 7721056370271548995L).lastPropertyId(31, 1067562986422405318L);
    // Entity flag 1 tells the runtime to create objects through a no-argument constructor; every
    // entity in this file sets it.
    builder.flags(1);

    // In ObjectBox property types, code 6 is Long, 9 String, 5 Int and 1 Bool, and the same codes
    // recur below. Flags 129 combine the id flag (1) with self-assignable (128), so objects may be
    // put with audio_id already set instead of having the store pick it.
    builder.property("audio_id", 6)
        .id(1, 4700473678258647837L)
        .flags(129);
    builder.property("name", 9).id(2, 954052288146026665L);
    // Flag 4 marks a value as non-null and is set on every Int, Long and Bool column besides the
    // keys. String columns carry no flag except the two indexed ones, so they may hold null.
    builder.property("is_vip", 5).id(3, 2531236910997036792L).flags(4);
    builder.property("is_baoyue", 5).id(4, 5669392233401821792L).flags(4);
    builder.property("is_collect", 5).id(5, 1383804281153211763L).flags(4);
    builder.property("cover", 9).id(6, 4842740936138836451L);
    builder.property("author", 9).id(7, 127801752552910349L);
    // Declaration order need not follow ids: hot_num has id 28 but sits between ids 7 and 8. The
    // store matches columns by id, not by position.
    builder.property("hot_num", 9).id(28, 7441503238439861507L);
    builder.property("new_chapter", 5).id(8, 4896708040050790038L).flags(4);
    builder.property("allPercent", 9).id(9, 5169676415338884251L);
    builder.property("total_chapters", 5).id(30, 6290144300677188462L).flags(4);
    builder.property("current_chapter_id", 6).id(11, 582750912476646631L).flags(4);
    builder.property("chapter_id", 6).id(29, 3908706930084140017L).flags(4);
    builder.property("current_listen_chapter_id", 6).id(12, 7589490872318305707L).flags(4);
    builder.property("current_chapter_text", 9).id(13, 9122427200764902075L);
    builder.property("is_read", 5).id(14, 1961795712200001795L).flags(4);
    builder.property("current_chapter_displayOrder", 5).id(15, 1036239079647444599L).flags(4);
    builder.property("current_chapter_listen_displayOrder", 5).id(16, 6710617211497995931L).flags(4);
    builder.property("Chapter_text", 9).id(17, 5221452567272214632L);
    builder.property("description", 9).id(18, 5440135112405418090L);
    builder.property("BookselfPosition", 5).id(19, 1171099434462752262L).flags(4);
    builder.property("language", 9).id(20, 5754848328432004063L);
    builder.property("display_label", 9).id(21, 2596562510707131240L);
    builder.property("total_favors", 9).id(22, 5876101568152826973L);
    builder.property("play_num", 9).id(23, 8640669674012814587L);
    builder.property("finished", 9).id(24, 4989584861299461243L);
    builder.property("down_chapters", 5).id(25, 2701394761779906435L).flags(4);
    // As a Long, this byte count can exceed the Int limit of 2,147,483,647 that the Int
    // down_chapters beside it is bound by.
    builder.property("download_bytes", 6).id(31, 1067562986422405318L).flags(4);
    builder.property("speed", 9).id(26, 3421537560847641709L);
    builder.property("isRecommend", 1).id(27, 7871932375301835610L).flags(4);

    // Closes Audio so that getModel's next call can open another entity on the same ModelBuilder.
    builder.entityDone();
  }

  private static void buildEntityAudioChapter(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder builder = modelBuilder.entity("AudioChapter");
    // Entity id 5. Property ids 18 and 19 are unused, and status (21) is the highest, which is why
    // its id and uid are repeated here.
    builder.id(5, 9044759538092834842L).lastPropertyId(21, 938686479074184713L);
    builder.flags(1);

    // chapter_id is the key and is self-assignable. The audio_id column below is a plain non-null
    // Long, not a declared relation.
    builder.property("chapter_id", 6)
        .id(1, 3560431866216290240L)
        .flags(129);
    builder.property("audio_id", 6).id(4, 6180630227838210961L).flags(4);
    builder.property("is_read", 5).id(2, 3929130656230526721L).flags(4);
    builder.property("read_progress", 6).id(3, 87254608444302656L).flags(4);
    builder.property("chapter_title", 9).id(5, 5792068328751333162L);
    builder.property("content", 9).id(6, 2448320430903134883L);
    builder.property("duration_time", 9).id(7, 2977563130871890911L);
    builder.property("play_num", 9).id(8, 6997449192942677464L);
    builder.property("update_time", 9).id(9, 7783231221305416974L);
    builder.property("duration_second", 5).id(10, 72515317286101977L).flags(4);
    builder.property("display_order", 5).id(11, 109137161354272818L).flags(4);
    builder.property("is_vip", 5).id(12, 1249313340142544132L).flags(4);
    builder.property("can_read", 5).id(13, 5498998106152383078L).flags(4);
    builder.property("is_preview", 5).id(14, 3205147832178230817L).flags(4);
    builder.property("size", 5).id(15, 8428881048256391753L).flags(4);
    builder.property("last_chapter", 6).id(16, 9198087525052153948L).flags(4);
    builder.property("next_chapter", 6).id(17, 282451929018606788L).flags(4);
    // status is declared before path but has the larger id, 21.
    builder.property("status", 5).id(21, 938686479074184713L).flags(4);
    builder.property("path", 9).id(20, 8385164342112898255L);

    builder.entityDone();
  }

  private static void buildEntityBook(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder builder = modelBuilder.entity("Book");
    // Entity id 7. Property id 8 is unused, and total_chapters (28) is the highest, so
    // lastPropertyId repeats its pair.
    builder.id(7, 7746626779019639076L).lastPropertyId(28, 4810306978919943538L);
    builder.flags(1);

    // book_id is the key with flags 129, so stored books keep the ids they are put with.
    builder.property("book_id", 6)
        .id(1, 3269201682041421303L)
        .flags(129);
    builder.property("name", 9).id(2, 5117077660157792914L);
    builder.property("is_collect", 5).id(3, 7997033236732113768L).flags(4);
    builder.property("cover", 9).id(4, 8879532158139531843L);
    builder.property("author", 9).id(5, 4766639507372317444L);
    builder.property("new_chapter", 5).id(6, 52921722479519057L).flags(4);
    builder.property("allPercent", 9).id(7, 1019760490886819461L);
    builder.property("total_chapters", 5).id(28, 4810306978919943538L).flags(4);
    builder.property("current_chapter_id", 6).id(9, 8844046668674157346L).flags(4);
    builder.property("chapter_id", 6).id(27, 6189114022848793303L).flags(4);
    // The chapter-id Longs here (ids 9, 27 and 26) are separate non-null columns; the schema ties
    // none of them to BookChapter.
    builder.property("current_chapter_id_hasData", 6).id(26, 3409118412524346097L).flags(4);
    builder.property("current_chapter_text", 9).id(10, 2839893125638024348L);
    builder.property("current_listen_chapter_id", 6).id(11, 4165566095444087269L).flags(4);
    builder.property("is_read", 5).id(12, 7020239010727994716L).flags(4);
    builder.property("current_chapter_displayOrder", 5).id(13, 6533145748477328088L).flags(4);
    builder.property("current_chapter_listen_displayOrder", 5).id(14, 2332937202940204718L).flags(4);
    builder.property("Chapter_text", 9).id(15, 8767992242920270953L);
    builder.property("description", 9).id(16, 2813015798364283113L);
    builder.property("BookselfPosition", 5).id(17, 3781912071829962241L).flags(4);
    builder.property("language", 9).id(18, 953260019006081284L);
    builder.property("speed", 9).id(19, 7544724433438207738L);
    builder.property("isRecommend", 1).id(20, 3118037252102538985L).flags(4);
    builder.property("author_id", 6).id(21, 1809613161953209994L).flags(4);
    builder.property("author_name", 9).id(22, 941405758097215351L);
    builder.property("author_avatar", 9).id(23, 1321316491158865948L);
    builder.property("author_note", 9).id(24, 7986795012348939946L);
    builder.property("isLocal", 1).id(25, 8697815584766631187L).flags(4);

    builder.entityDone();
  }

  private static void buildEntityBookChapter(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder builder = modelBuilder.entity("BookChapter");
    // Entity id 9. Property ids 12 and 13 are unused, and chapter_price (21) is the highest.
    builder.id(9, 1443022780619310435L).lastPropertyId(21, 6363558547923069609L);
    builder.flags(1);

    builder.property("chapter_id", 6)
        .id(1, 220010917265775351L)
        .flags(129);
    builder.property("chapter_title", 9).id(2, 9011056782119056019L);
    builder.property("is_vip", 5).id(3, 7236810795507100421L).flags(4);
    builder.property("display_order", 5).id(4, 297481514998524390L).flags(4);
    builder.property("is_preview", 5).id(5, 428849533604152027L).flags(4);
    builder.property("is_read", 5).id(6, 5469168153507022303L).flags(4);
    builder.property("update_time", 9).id(7, 6057898247392063978L);
    builder.property("next_chapter", 6).id(8, 3981896262150979360L).flags(4);
    builder.property("last_chapter", 6).id(9, 6299482737327619333L).flags(4);
    // Chapters belong to a book only through equal values in this Long column, since the model
    // declares no relations.
    builder.property("book_id", 6).id(10, 1140342057293929916L).flags(4);
    builder.property("chapteritem_begin", 6).id(11, 347373413026032166L).flags(4);
    builder.property("chapter_path", 9).id(15, 1698696689634357075L);
    builder.property("chapter_text", 9).id(20, 5667225951352178840L);
    builder.property("PagePos", 5).id(14, 2489439855088734351L).flags(4);
    builder.property("author_note", 9).id(16, 2295055240682000840L);
    builder.property("comment_num", 9).id(17, 4562561391607380291L);
    builder.property("ticket_num", 9).id(18, 5051674121859703814L);
    builder.property("reward_num", 9).id(19, 7085342084000388106L);
    // chapter_price is a String (type 9) here but an Int (type 5) in Comic, so values cannot be
    // copied between the two columns unconverted.
    builder.property("chapter_price", 9).id(21, 6363558547923069609L);

    builder.entityDone();
  }

  private static void buildEntityBookMarkBean(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder builder = modelBuilder.entity("BookMarkBean");
    // Entity id 6. Property ids 8 through 11 are unused, and coordinate (12) is the highest.
    builder.id(6, 932394511134310747L).lastPropertyId(12, 2528562257719166879L);
    builder.flags(1);

    // mark_id is the key with flags 129; putting a bookmark whose mark_id already exists replaces
    // the stored one.
    builder.property("mark_id", 6)
        .id(1, 1591124893655476142L)
        .flags(129);
    builder.property("book_id", 6).id(2, 548768086326453533L).flags(4);
    builder.property("chapter_id", 6).id(3, 6093951450281021348L).flags(4);
    builder.property("addTime", 6).id(5, 5891080702387575615L).flags(4);
    builder.property("title", 9).id(7, 5695557290778917772L);
    builder.property("content", 9).id(4, 6434077657082253486L);
    builder.property("position", 5).id(6, 6264086522480147194L).flags(4);
    builder.property("coordinate", 5).id(12, 2528562257719166879L).flags(4);

    builder.entityDone();
  }

  /**
   * Declares the per-chapter cache record for books, a five-column table of Long values.
   */
  private static void buildEntityBookReadCacheMeta(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder builder = modelBuilder.entity("BookReadCacheMeta");
    // Entity id 12 with contiguous property ids 1 to 5; cache_bytes is the last.
    builder.id(12, 329416778318252931L).lastPropertyId(5, 2365748894613706456L);
    builder.flags(1);

    // Keyed by chapter_id, so the table holds at most one row per chapter id; a second put with
    // the same id overwrites the first.
    builder.property("chapter_id", 6)
        .id(1, 8462504142182383563L)
        .flags(129);
    builder.property("book_id", 6).id(2, 8786357273004449491L).flags(4);
    // last_access_at and prefetch_at are non-null Longs; the schema stores plain numbers and fixes
    // no unit.
    builder.property("last_access_at", 6).id(3, 8763676577012888971L).flags(4);
    builder.property("prefetch_at", 6).id(4, 5015931739344177364L).flags(4);
    builder.property("cache_bytes", 6).id(5, 2365748894613706456L).flags(4);

    builder.entityDone();
  }

  private static void buildEntityComic(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder builder = modelBuilder.entity("Comic");
    // Entity id 8. Property id 23 is unused, and is_vip (25) is the highest.
    builder.id(8, 8943853458142250050L).lastPropertyId(25, 3383963967493308759L);
    builder.flags(1);

    // comic_id is the self-assignable key, as in the other content entities.
    builder.property("comic_id", 6)
        .id(1, 6709253278695851868L)
        .flags(129);
    builder.property("name", 9).id(2, 8225470148046389422L);
    builder.property("old_name", 9).id(20, 135055242509847849L);
    builder.property("vertical_cover", 9).id(3, 8391281477805909550L);
    builder.property("total_chapters", 5).id(4, 7660813811835573441L).flags(4);
    builder.property("cloud_total_chapters", 5).id(22, 5948456493654255855L).flags(4);
    builder.property("new_chapter", 5).id(5, 2520663309794242929L).flags(4);
    builder.property("description", 9).id(6, 2725017595287814756L);
    builder.property("is_collect", 5).id(7, 5824027689698384999L).flags(4);
    builder.property("author", 9).id(8, 3434099690994115878L);
    builder.property("current_chapter_id", 6).id(9, 2982061840831875773L).flags(4);
    builder.property("chapter_id", 6).id(18, 3411249396808864801L).flags(4);
    builder.property("is_read", 5).id(10, 8078982199564139817L).flags(4);
    builder.property("current_display_order", 5).id(11, 1151412175231343502L).flags(4);
    builder.property("current_chapter_name", 9).id(12, 6150911827497422227L);
    builder.property("Chapter_text", 9).id(13, 3061380716240244589L);
    builder.property("last_chapter_time", 9).id(14, 430975467566210731L);
    builder.property("down_chapters", 5).id(15, 982999027470325672L).flags(4);
    builder.property("download_bytes", 6).id(24, 3262124852666595384L).flags(4);
    builder.property("BookselfPosition", 5).id(16, 8613453673810214826L).flags(4);
    builder.property("isRecommend", 1).id(17, 2911516258082310127L).flags(4);
    builder.property("is_finish", 5).id(21, 6526011345282922380L).flags(4);
    builder.property("chapter_price", 5).id(19, 8159732576128237950L).flags(4);
    builder.property("is_vip", 5).id(25, 3383963967493308759L).flags(4);

    builder.entityDone();
  }

  private static void buildEntityComicChapter(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder builder = modelBuilder.entity("ComicChapter");
    // Entity id 3 with contiguous property ids 1 to 19, ending with can_read.
    builder.id(3, 2565864657771770955L).lastPropertyId(19, 7496144271209239215L);
    builder.flags(1);

    // The key is chapter_id; the comic_id column below links a chapter to its comic only by value.
    builder.property("chapter_id", 6)
        .id(1, 1069538408529332598L)
        .flags(129);
    builder.property("comic_id", 6).id(2, 7680717593712756913L).flags(4);
    builder.property("chapter_title", 9).id(3, 8297955074688965527L);
    builder.property("subtitle", 9).id(4, 6371691926332692855L);
    builder.property("small_cover", 9).id(5, 3654079784400986203L);
    builder.property("display_order", 5).id(6, 5154455844449822923L).flags(4);
    builder.property("is_vip", 5).id(7, 4260715806993038765L).flags(4);
    builder.property("is_preview", 5).id(8, 8809823717242499482L).flags(4);
    builder.property("updated_at", 9).id(9, 184268786977961807L);
    builder.property("last_chapter", 6).id(10, 772435777375521981L).flags(4);
    builder.property("next_chapter", 6).id(11, 1044144068948432017L).flags(4);
    builder.property("display_label", 9).id(12, 3381907427928906520L);
    builder.property("ComicChapterPath", 9).id(13, 5941701574614446660L);
    // IsRead is a Bool here, while AudioChapter and BookChapter keep is_read as an Int.
    builder.property("IsRead", 1).id(14, 8290660017127262921L).flags(4);
    builder.property("ImagesText", 9).id(15, 9030590888708407136L);
    builder.property("current_read_img_order", 5).id(16, 2107507679257138399L).flags(4);
    builder.property("current_read_img_image_id", 9).id(17, 4787627191453168001L);
    builder.property("downStatus", 5).id(18, 8529733265867873464L).flags(4);
    builder.property("can_read", 5).id(19, 7496144271209239215L).flags(4);

    builder.entityDone();
  }

  private static void buildEntityComicReadCacheMeta(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder builder = modelBuilder.entity("ComicReadCacheMeta");
    // Entity id 13 is the highest entity id, so this id and uid are the pair getModel passes to
    // lastEntityId.
    builder.id(13, 6355534583551869162L).lastPropertyId(6, 7259716677669950925L);
    builder.flags(1);

    builder.property("chapter_id", 6)
        .id(1, 637471714628807374L)
        .flags(129);
    builder.property("comic_id", 6).id(2, 5453330435843022040L).flags(4);
    builder.property("last_access_at", 6).id(3, 433290912205133881L).flags(4);
    builder.property("prefetch_at", 6).id(4, 873801599223914791L).flags(4);
    builder.property("cache_bytes", 6).id(5, 6117213153272629144L).flags(4);
    // Apart from comic_id standing in for book_id, prefetch_stage is the one column that
    // BookReadCacheMeta lacks; the other four columns match in name and type.
    builder.property("prefetch_stage", 5).id(6, 7259716677669950925L).flags(4);

    builder.entityDone();
  }

  private static void buildEntityDownoption(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder builder = modelBuilder.entity("Downoption");
    // Entity id 10. download_bytes holds the highest property id, 18, though it is declared before
    // ids 13 to 17.
    builder.id(10, 7774553975248797742L).lastPropertyId(18, 306816713244965862L);
    builder.flags(1);

    // Flag 1 marks id as the key without the self-assignable bit that most entities here carry, so
    // the store assigns the value: an object put with id 0 receives the next id.
    builder.property("id", 6)
        .id(1, 7205395372768494273L)
        .flags(1);
    builder.property("label", 9).id(2, 8598675423692935743L);
    builder.property("s_chapter", 6).id(3, 6437503957645757045L).flags(4);
    builder.property("down_num", 5).id(4, 4052324855464767197L).flags(4);
    builder.property("down_cunrrent_num", 5).id(5, 2347062795326308112L).flags(4);
    // Flag 2048 asks for a hash index on file_name, which stores a hash of each string and serves
    // equality lookups. indexId must keep the id and uid that getModel passes to lastIndexId.
    builder.property("file_name", 9)
        .id(6, 6361257325713306583L)
        .flags(2048)
        .indexId(2, 6198480674002937377L);
    builder.property("isdown", 1).id(7, 6482875335851481231L).flags(4);
    builder.property("book_id", 6).id(8, 2003224897250709695L).flags(4);
    builder.property("cover", 9).id(9, 3289313619671759887L);
    builder.property("bookname", 9).id(10, 239596754595621581L);
    builder.property("description", 9).id(11, 5089567730093236685L);
    builder.property("downoption_size", 9).id(12, 7584351067939884587L);
    // download_bytes is a non-null Long, as in Audio and Comic.
    builder.property("download_bytes", 6).id(18, 306816713244965862L).flags(4);
    builder.property("downoption_date", 6).id(13, 4671583336865726742L).flags(4);
    builder.property("start_order", 5).id(14, 4568615953554415811L).flags(4);
    builder.property("end_order", 5).id(15, 1245836949062076658L).flags(4);
    builder.property("showHead", 1).id(16, 3105866396013058329L).flags(4);
    builder.property("downTime", 6).id(17, 6143265739689130685L).flags(4);

    builder.entityDone();
  }

  /**
   * Declares LocalBook, the smallest table besides SearchHistory, with one indexed path column.
   */
  private static void buildEntityLocalBook(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder builder = modelBuilder.entity("LocalBook");
    // Entity id 1 with contiguous property ids 1 to 4; isLike is the last.
    builder.id(1, 6129133975365953156L).lastPropertyId(4, 2785466139532743129L);
    builder.flags(1);

    // As in Downoption, the key carries flag 1 alone, so objects put with book_id 0 get their id
    // from the store.
    builder.property("book_id", 6)
        .id(1, 1808769182563541736L)
        .flags(1);
    // Local_path holds the other hash index, index id 1; a new index would take id 3 and raise
    // lastIndexId.
    builder.property("Local_path", 9)
        .id(2, 7548944013782110411L)
        .flags(2048)
        .indexId(1, 1834352869624609828L);
    builder.property("name", 9).id(3, 4309291285069737363L);
    builder.property("isLike", 5).id(4, 2785466139532743129L).flags(4);

    builder.entityDone();
  }

  private static void buildEntityLocalNotesBean(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder builder = modelBuilder.entity("LocalNotesBean");
    // Entity id 2 with contiguous property ids 1 to 6; day_id is the last.
    builder.id(2, 3257750307508107634L).lastPropertyId(6, 8123123492798222429L);
    builder.flags(1);

    // book_id is this entity's key, so each note needs a distinct book_id; two notes put with the
    // same value overwrite each other.
    builder.property("book_id", 6)
        .id(1, 1555874549958473004L)
        .flags(129);
    builder.property("frombookTitle", 9).id(2, 6301608511740162018L);
    // notesTime is stored as a String, so ordering by it follows text order, not numeric or time
    // order.
    builder.property("notesTime", 9).id(3, 1345353790030255879L);
    builder.property("notesContent", 9).id(4, 2031947645003838565L);
    builder.property("notesTitle", 9).id(5, 5708313926725356129L);
    builder.property("day_id", 5).id(6, 8123123492798222429L).flags(4);

    builder.entityDone();
  }

  private static void buildEntitySearchHistory(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder builder = modelBuilder.entity("SearchHistory");
    // Entity id 11 with three properties; updated_at (3) is the highest.
    builder.id(11, 641580157924432705L).lastPropertyId(3, 3731153437303540197L);
    builder.flags(1);

    // Self-assignable key: a search entry may be put with its id already set, and a put with an
    // existing id replaces that row.
    builder.property("id", 6)
        .id(1, 8978146181505695147L)
        .flags(129);
    builder.property("keyword", 9).id(2, 2332743576098886261L);
    // updated_at is a non-null Long here, unlike the String updated_at column in ComicChapter.
    builder.property("updated_at", 6).id(3, 3731153437303540197L).flags(4);

    builder.entityDone();
  }
}
