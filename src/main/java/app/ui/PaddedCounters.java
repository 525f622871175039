/*
 * Subclasses CountingSubscriber only to add fifteen volatile long fields that no shown code reads.
 * They pad the inherited counters so that nearby data is less likely to share their cache line.
 */
package app.ui;

public class PaddedCounters extends CountingSubscriber {

    // cache line padding
    public volatile long paddingA;
    public volatile long paddingB;
    public volatile long paddingC;
    public volatile long paddingD;
    public volatile long paddingE;
    public volatile long paddingF;
    public volatile long paddingG;
    public volatile long paddingS;
    public volatile long paddingT;
    public volatile long paddingU;
    public volatile long paddingV;
    public volatile long paddingW;
    public volatile long paddingX;
    public volatile long paddingY;
    public volatile long paddingZ;
}
