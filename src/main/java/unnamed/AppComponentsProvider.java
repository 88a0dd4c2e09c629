/*
 * Implements t2b's b() by asking each of eleven j3b providers for an object, casting each result
 * to the type xo8 expects at that position, and passing them in order to a new xo8. Every call to
 * b() queries all providers again and builds a fresh xo8, so the constructor's provider order must
 * match xo8's parameter order.
 */
package unnamed;

public final class AppComponentsProvider implements t2b {

    public final j3b firstProvider;
    public final j3b secondProvider;
    public final j3b thirdProvider;
    public final j3b fourthProvider;
    public final j3b fifthProvider;
    public final j3b sixthProvider;
    public final j3b seventhProvider;
    public final j3b eighthProvider;
    public final j3b ninthProvider;
    public final j3b tenthProvider;
    public final j3b eleventhProvider;

    public AppComponentsProvider(
        j3b firstProvider,
        j3b secondProvider,
        j3b thirdProvider,
        j3b fourthProvider,
        j3b fifthProvider,
        j3b sixthProvider,
        j3b seventhProvider,
        j3b eighthProvider,
        j3b ninthProvider,
        j3b tenthProvider,
        j3b eleventhProvider
    ) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
        this.tenthProvider = tenthProvider;
        this.eleventhProvider = eleventhProvider;
    }

    @Override
    public final Object b() {
        // A provider returning an object of another type makes its Class.cast throw
        // ClassCastException before xo8 is constructed; a null result passes the cast unchanged.
        return new xo8(
            ge7.class.cast(firstProvider.b()),
            co7.class.cast(secondProvider.b()),
            ff7.class.cast(thirdProvider.b()),
            ag7.class.cast(fourthProvider.b()),
            fg7.class.cast(fifthProvider.b()),
            af7.class.cast(sixthProvider.b()),
            gk7.class.cast(seventhProvider.b()),
            ap7.class.cast(eighthProvider.b()),
            gh7.class.cast(ninthProvider.b()),
            to7.class.cast(tenthProvider.b()),
            ck7.class.cast(eleventhProvider.b())
        );
    }
}
