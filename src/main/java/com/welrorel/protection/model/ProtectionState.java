/*
 * Holds one fixed snapshot of protection settings (version code, flags, three boolean switches, an
 * optional token collection, a token string, a header map, an optional endpoint and a signature)
 * and defines value equality and hashing over them. equals and hashCode each pack their operands
 * into an Object array and pass it to dispatch, which sums its code and offset arguments to pick
 * equalsImpl or hashCodeImpl. Both implementations also read and rewrite the static counters
 * sequence and lastSequence, so those counters are state shared by every instance. The hash is a
 * multiply-by-31 chain over the fields in declaration order.
 */
package com.welrorel.protection.model;

import java.util.Collection;
import java.util.Map;

import com.welrorel.protection.functional.Maybe;

import unnamed.MathUtils;

public final class ProtectionState {
    // Scrambling counters updated on every equals/hashCode call.
    private static int sequence = 1;
    /**
     * Starts at the int default of 0; most updates below store a value reduced with % 128.
     */
    private static int lastSequence;

    public final int versionCode;
    public final int flags;
    public final boolean enabled;
    public final boolean secure;
    public final boolean debug;

    /**
     * Compared with Maybe.equals and hashed with Maybe.hashCode, so this reference must be
     * non-null on any instance that is compared or hashed.
     */
    public final Maybe<Collection<Item>> tokens;
    public final String token;

    /**
     * Kept as the map that was passed in, so later changes to that map change the results of
     * equals and hashCode.
     */
    public final Map<String, String> headers;
    public final Maybe<String> endpoint;

    /**
     * The last field checked by equalsImpl and the last one folded into the hash.
     */
    public final String signature;

    /**
     * Stores each argument as given, with no null checks; a null tokens, token, headers, endpoint
     * or signature makes equalsImpl or hashCodeImpl throw NullPointerException once that field is
     * reached.
     */
    public ProtectionState(int versionCode, int flags, boolean enabled, boolean secure, boolean debug,
                           Maybe<Collection<Item>> tokens, String token, Map<String, String> headers,
                           Maybe<String> endpoint, String signature) {
        this.versionCode = versionCode;
        this.flags = flags;
        this.enabled = enabled;
        this.secure = secure;
        this.debug = debug;
        this.tokens = tokens;
        this.token = token;
        this.headers = headers;
        this.endpoint = endpoint;
        this.signature = signature;
    }

    // Picks equalsImpl or hashCodeImpl from the key arguments.
    public static Object dispatch(Object[] args, int code, int offset, int identityHash) {
        int notCode = ~code;
        int notOffset = ~offset;
        int notIdentity = ~identityHash;
        // The expression reduces to code + offset, and identityHash cancels out. With code = 1,
        // offset = 0 and identityHash = 0, the parts are -136, 0, 68, 0 and 69, which sum to 1.
        // equals passes a pair that sums to 0, so it gets equalsImpl; hashCode passes a pair that
        // sums to 1, so it gets hashCodeImpl.
        return (~(notOffset | notIdentity) | notCode) * 68
                + (~(offset | (notCode | notIdentity)) * -68 + ((~(code | offset) | ~(notCode | notOffset | notIdentity) | ~(identityHash | offset)) * -68 + (offset * -67 + code * 69)))
                != 1 ? equalsImpl(args) : hashCodeImpl(args);
    }

    /**
     * Expects args[0] to be the receiver and args[1] the object compared. Checks in this order:
     * identity, null, exact class, versionCode, flags, enabled, secure, debug, tokens, token,
     * headers, endpoint, signature. It returns at the first field that differs.
     */
    private static Object equalsImpl(Object[] args) {
        boolean result = false;
        ProtectionState state = (ProtectionState) args[0];
        Object other = args[1];
        int seq = sequence;
        int xorPart = seq & ~5 | ~seq & 5;
        int carryPart = (seq & 5) << 1;
        // Adds 5 to seq without a plain +. With seq = 1, xorPart = 4 and carryPart = 2, so next =
        // 12 - 6 = 6.
        int next = ((xorPart | carryPart) << 1) - (xorPart ^ carryPart);
        lastSequence = next % 128;
        if (next % 2 != 0) {
            int trap = 59 / 0;
            if (state == other) {
                // The -2 - ~x form equals x - 1, and x is seq + 20, so with seq = 1 lastSequence
                // becomes 20.
                lastSequence = (-2 - ~((seq ^ 0x14) + ((seq & 0x14) << 1))) % 128;
                return Boolean.TRUE;
            }
        } else if (state == other) {
            lastSequence = (-2 - ~((seq ^ 0x14) + ((seq & 0x14) << 1))) % 128;
            return Boolean.TRUE;
        }
        // A null argument skips every field test and falls through to the final FALSE.
        if (other != null) {
            int step = (seq ^ 0x36) + ((seq & 0x36) << 1);
            // step is seq + 54 and ~step + 2*step is step - 1, so lastSequence becomes (seq + 53)
            // % 128.
            lastSequence = (~step + (step << 1)) % 128;
            // Requires the exact same runtime class, not a subclass; other classes go straight to
            // the final FALSE.
            if (state.getClass() == other.getClass()) {
                ProtectionState that = (ProtectionState) other;
                if (state.versionCode != that.versionCode) {
                    int seqNow = sequence;
                    int andPart = seqNow & 0x53;
                    int orPart = seqNow | 0x53;
                    // andPart is a subset of orPart, so the expression equals seqNow + 83 before
                    // the modulo.
                    lastSequence = (((andPart | orPart) << 1) - (orPart ^ andPart)) % 128;
                    return Boolean.FALSE;
                }
                if (state.flags != that.flags) {
                    int last = lastSequence;
                    // first is last + 40 and second is first - 1; with last = 10, second = 49.
                    int first = ((last | 0x28) << 1) - (last ^ 0x28);
                    int second = ~first + (first << 1);
                    sequence = second % 128;
                    boolean flagResult = second % 2 == 0 ? true : result;
                    int third = last ^ 0x79;
                    int fourth = (last & 0x79) << 1;
                    // third + fourth rebuilds last + 121, and that sum is written over the value
                    // stored just above.
                    sequence = ((third ^ fourth) + ((fourth & third) << 1)) % 128;
                    return flagResult;
                }
                if (state.enabled != that.enabled) {
                    int last = lastSequence;
                    int first = last & ~0x75 | ~last & 0x75;
                    int second = -(-((last & 0x75) << 1));
                    // Sums the xor part and the shifted and part of last and 0x75, which gives
                    // last + 117.
                    sequence = ((first & second) + (second | first)) % 128;
                    return Boolean.FALSE;
                }
                if (state.secure != that.secure) {
                    int last = lastSequence;
                    // Gives last + 83 before the modulo.
                    int first = (last ^ 0x53) + ((last & 0x53) << 1);
                    sequence = first % 128;
                    if (first % 2 == 0) {
                        throw null;
                    }
                    return Boolean.FALSE;
                }
                if (state.debug != that.debug) {
                    int last = lastSequence;
                    // Gives last + 47; result is set to true only when that sum is even.
                    int first = (last ^ 0x2f) + ((last & 0x2f) << 1);
                    sequence = first % 128;
                    if (first % 2 == 0) {
                        result = true;
                    }
                    int second = last | 0x7b;
                    int third = second << 1;
                    int fourth = -(~(last & 0x7b) & second);
                    // third is 2*(last | 0x7b) and fourth is -(last ^ 0x7b), so fifth equals last
                    // + 123.
                    int fifth = ((third | fourth) << 1) - (fourth ^ third);
                    sequence = fifth % 128;
                    if (fifth % 2 == 0) {
                        throw null;
                    }
                    return result;
                }
                // Delegates the comparison of the optional token collections to Maybe.equals.
                if (!state.tokens.equals(that.tokens)) {
                    // The -2 - ~x form subtracts one, so first is sequence + 87; second then adds
                    // 97 before it is stored.
                    int first = -2 - ~(sequence + 88);
                    int second = first % 128;
                    lastSequence = second;
                    boolean tokensResult;
                    if (first % 2 != 0) {
                        tokensResult = true;
                    } else {
                        tokensResult = false;
                    }
                    second += 97;
                    sequence = second % 128;
                    if (second % 2 == 0) {
                        int trap = 1 / 0;
                        return tokensResult;
                    }
                    return tokensResult;
                }
                // The double negation leaves a plain equality test: matching tokens go on to the
                // remaining fields, and a different token drops to the FALSE just below this
                // block.
                if (!!state.token.equals(that.token)) {
                    if (!state.headers.equals(that.headers)) {
                        int last = lastSequence;
                        int first = last & 0x41;
                        // second works out to last | 0x41, so third = (last & 0x41) + (last |
                        // 0x41) = last + 65.
                        int second = -(-(last ^ 0x41 | first));
                        int third = (first & second) + (second | first);
                        sequence = third % 128;
                        return third % 2 == 0 ? true : result;
                    }
                    if (!state.endpoint.equals(that.endpoint)) {
                        int last = lastSequence;
                        int first = last & 5;
                        int second = (last ^ 5 | first) << 1;
                        int third = -((last | 5) & ~first);
                        // second is 2*(last | 5) and third is -(last ^ 5), so fourth = last + 5.
                        int fourth = ((second | third) << 1) - (third ^ second);
                        sequence = fourth % 128;
                        if (fourth % 2 == 0) {
                            throw null;
                        }
                        return Boolean.FALSE;
                    }
                    // Every earlier field matched at this point, so the signature comparison alone
                    // decides the returned value.
                    boolean sameSignature = state.signature.equals(that.signature);
                    int last = lastSequence;
                    int first = last & 0x27;
                    int second = (last | 0x27) & ~first;
                    int third = -(-(first << 1));
                    // second + third rebuilds last + 39, which is then reduced by the modulo.
                    int fourth = ((second | third) << 1) - (second ^ third);
                    sequence = fourth % 128;
                    if (fourth % 2 == 0) {
                        int trap = 97 / 0;
                        return sameSignature;
                    }
                    return sameSignature;
                }
                // Reached only when the token strings differ.
                int seqNow = sequence;
                lastSequence = MathUtils.subtractMod((seqNow | 0x56) << 1, seqNow ^ 0x56, 1, 128);
                return Boolean.FALSE;
            }
        }
        int seqNow = sequence;
        // The xor-plus-shifted-and sum is seqNow + 95; reached for null or a different class.
        lastSequence = ((seqNow ^ 0x5f) + ((seqNow & 0x5f) << 1)) % 128;
        return Boolean.FALSE;
    }

    /**
     * Builds the hash as a chain in which each stage multiplies the running value by 31 and adds
     * the next field's value, while extra terms that use System.identityHashCode cancel out. It
     * writes to sequence and lastSequence in between stages.
     */
    private static Object hashCodeImpl(Object[] args) {
        int debugBit = 0;
        ProtectionState state = (ProtectionState) args[0];
        int last = lastSequence;
        int lowBit = last & 1;
        int nextSequence = MathUtils.subtractMod((last | 1) & ~lowBit, ~(lowBit << 1), 1, 128);
        sequence = nextSequence;
        int term2 = state.versionCode * 31;
        int flags = state.flags;
        int term3 = term2 & flags;
        int term4 = (term2 | flags) & ~term3;
        int term5 = -(-(term3 << 1));
        // term3, term4 and term5 split the sum into its and and xor parts, so term6 =
        // 31*versionCode + flags; with versionCode = 2 and flags = 5 it is 67.
        int term6 = (term4 ^ term5) + ((term4 & term5) << 1);
        // term7 carries the running value into the enabled stage.
        int term7 = term6 * 31;
        int enabledBit;
        if (state.enabled) {
            lastSequence = MathUtils.subtractMod(nextSequence ^ 0x53, ~((nextSequence & 0x53) << 1), 1, 128);
            System.identityHashCode(state);
            System.identityHashCode(state);
            enabledBit = 1;
        } else {
            int term9 = nextSequence & 3;
            int term10 = nextSequence ^ 3 | term9;
            // term10 is nextSequence | 3, so the stored value is (nextSequence & 3) +
            // (nextSequence | 3) = nextSequence + 3.
            lastSequence = (((term9 | term10) << 1) - (term10 ^ term9)) % 128;
            enabledBit = 0;
        }
        // This identity hash enters the terms below only in parts that cancel, so the result does
        // not depend on it.
        int identity = System.identityHashCode(state);
        int term9 = enabledBit * -559;
        int term10 = -(-(term6 * 17391));
        int term11 = term9 & term10;
        int term12 = term11 + (term10 ^ term9 | term11);
        int term13 = ~identity;
        int term14 = term13 & enabledBit;
        int term15 = -(-(~(term14 | ~term14 & (term13 | enabledBit)) * -560));
        int term16 = ~term15 & term12 | ~term12 & term15;
        int term17 = (term15 & term12) << 1;
        int term18 = ((term16 | term17) << 1) - (term17 ^ term16);
        int term19 = ~term7;
        int term20 = term19 & enabledBit;
        int term21 = (term19 | enabledBit) & ~term20;
        int term22 = ~enabledBit;
        int term23 = term21 & term20 | term21 ^ term20;
        int term24 = -(-(~(term23 & identity | (term23 & term13 | ~term23 & identity)) * -560));
        int term25 = (term18 ^ term24) + ((term24 & term18) << 1);
        int term26 = ~(term22 & term7 | (~term7 & term22 | ~term22 & term7));
        int term27 = (identity | term13) & ~identity;
        int term28 = term7 & term27 | term27 ^ term7;
        int term29 = (term28 | ~term28) & ~term28;
        int term30 = -(-((term26 & term29 | term26 ^ term29) * 560));
        int term31 = ~term30 & term25 | ~term25 & term30;
        int term32 = (term30 & term25) << 1;
        // Checking each mix of bits of enabledBit, identity and term7 shows term33 = term7 +
        // enabledBit. For example, with all three bits zero every part is 0, and with only
        // enabledBit set, -559 + 560 = 1.
        int term33 = ((term31 | term32) << 1) - (term32 ^ term31);
        int term34 = term33 * 31;
        int secureBit;
        if (!state.secure) {
            int seq = sequence;
            lastSequence = MathUtils.subtractMod((seq | 0x35) << 1, ~-(seq ^ 0x35), 1, 128);
            secureBit = 0;
        } else {
            int lastNow = lastSequence;
            // Adds 0x4d to lastNow, giving lastNow + 77 before the modulo.
            sequence = ((lastNow ^ 0x4d) + ((lastNow & 0x4d) << 1)) % 128;
            secureBit = 1;
        }
        System.identityHashCode(state);
        int term36 = secureBit * 630;
        int term37 = -~(term33 * -19468);
        // term38 works out to 630*secureBit - 628*term34, because 19468 = 628*31; the terms that
        // follow add back 629*term34 to offset it.
        int term38 = ((term36 | term37) << 1) - (term37 ^ term36) - 1;
        int term39 = ~term34;
        int term40 = term39 * -629;
        int term41 = ((term38 | term40) << 1) - (term40 ^ term38);
        int term42 = ~secureBit;
        int term43 = term39 & (~term34 | term34);
        int term44 = ~term43 & term42 | ~term42 & term43;
        int term45 = term43 & term42;
        int term46 = -(-(~(term45 & term44 | term44 ^ term45) * -629));
        int term47 = term41 ^ term46;
        int term48 = -(-((term46 & term41) << 1));
        int term49 = (term47 ^ term48) + ((term48 & term47) << 1);
        int term50 = (secureBit | ~secureBit) & term42;
        int term51 = (term34 & term50 | term34 ^ term50) * 629;
        int term52 = term49 & term51;
        int term53 = (term51 | term49) & ~term52;
        int term54 = -(-(term52 << 1));
        // By the same bitwise check, term55 = term34 + secureBit. With secureBit = 1 and term34
        // bit 0 set, 630 + 1 - 629 - 629 + 629 = 2.
        int term55 = (term53 & term54) + (term53 | term54);
        int term56 = term55 * 31;
        if (state.debug) {
            int seq = sequence;
            int term57 = (seq ^ 0x1b) + ((seq & 0x1b) << 1);
            lastSequence = term57 % 128;
            if (term57 % 2 == 0) {
                // debugBit, the value mixed into this stage, is 1 only when debug is true and
                // term57 is even.
                debugBit = 1;
            }
            seq += 111;
            lastSequence = seq % 128;
        } else {
            int term57 = sequence + 88;
            // term57 is sequence + 88 and ~t + 2t equals t - 1, so lastSequence gets sequence +
            // 87.
            lastSequence = (~term57 + (term57 << 1)) % 128;
        }
        int identity2 = System.identityHashCode(state);
        int term57 = debugBit * -419;
        int term58 = -(-(term55 * 13051));
        int term59 = term57 & term58;
        int term60 = term59 + (term57 ^ term58 | term59);
        int term61 = ~identity2;
        int term62 = term56 ^ identity2 | term56 & identity2;
        int term63 = -~(((term62 | ~term62) & ~term62) * 420);
        int term64 = ((term60 | term63) << 1) - (term63 ^ term60) - 1;
        int term65 = ~debugBit;
        int term66 = ~term56;
        int term67 = ~term65 & term56 | term65 & term66;
        int term68 = term56 & term65;
        int term69 = (term67 & term68 | term67 ^ term68) * -420;
        int term70 = ~term69 & term64 | ~term64 & term69;
        int term71 = -(-((term69 & term64) << 1));
        int term72 = (term70 ^ term71) + ((term71 & term70) << 1);
        int term73 = (debugBit | term65) & ~debugBit;
        int term74 = ~term56 & (term66 | term56);
        int term75 = term73 & term74;
        int term76 = (term73 | term74) & ~term75;
        int term77 = ~(term76 & term75 | term76 ^ term75);
        int term78 = (identity2 | term61) & ~identity2;
        int term79 = term78 & term66 | ~term78 & term56;
        int term80 = term56 & term78;
        int term81 = term80 & term79 | term79 ^ term80;
        int term82 = (term81 | ~term81) & ~term81;
        int term83 = term77 & term82;
        int term84 = (term77 | term82) & ~term83;
        int term85 = -(-((term84 & term83 | term84 ^ term83) * 420));
        // Adds term72 and term85 through their xor and shifted and parts to produce the running
        // value after the debug stage.
        int term86 = (~term85 & term72 | ~term72 & term85) + ((term85 & term72) << 1);
        int term87 = term86 * 31;
        // Takes the optional collection's hash from Maybe.hashCode.
        int tokensHash = state.tokens.hashCode();
        int identity3 = System.identityHashCode(state);
        int term88 = tokensHash * 677;
        int term89 = -(-(term86 * -20925));
        int term90 = term88 & term89;
        int term91 = term90 + (term89 ^ term88 | term90);
        int term92 = tokensHash & identity3;
        int term93 = ~term92 & (tokensHash | identity3);
        int term94 = ~identity3;
        int term95 = term92 & term93 | term93 ^ term92;
        int term96 = ~term87;
        int term97 = -(-((term95 & term96 | term95 ^ term96) * -676));
        int term98 = term91 & term97;
        int term99 = term96 & tokensHash;
        int term100 = ~term99 & (term96 | tokensHash);
        int term101 = ~(term99 & term100 | term100 ^ term99);
        int term102 = term94 ^ tokensHash;
        int term103 = term94 & tokensHash;
        int term104 = ~(term102 & term103 | term102 ^ term103);
        int term105 = -2
                - ~(((term91 ^ term97 | term98) << 1) - ~-((term97 | term91) & ~term98) - 1 - ~-(-((term101 & term104 | term101 ^ term104) * 676)));
        int term106 = ~tokensHash & (~tokensHash | tokensHash);
        int term107 = ~term87 & (term96 | term87);
        int term108 = ~term107 & term106 | ~term106 & term107;
        int term109 = term106 & term107;
        int term110 = ~(term109 & term108 | term108 ^ term109);
        int term111 = (term94 | identity3) & ~identity3;
        int term112 = term96 ^ term111;
        int term113 = term96 & term111;
        int term114 = ~(term113 & term112 | term112 ^ term113);
        int term115 = term114 & term110 | (~term114 & term110 | ~term110 & term114);
        int term116 = tokensHash ^ term87;
        int term117 = term87 & tokensHash;
        int term118 = term117 & term116 | term116 ^ term117;
        int term119 = term118 ^ identity3;
        int term120 = term118 & identity3;
        int term121 = ~(term120 & term119 | term119 ^ term120);
        int term122 = (term121 & term115 | term115 ^ term121) * 676;
        // Sums term105 and term122, then multiplies by 31 to prepare for the token string.
        int term123 = (((term105 | term122) << 1) - (term122 ^ term105)) * 31;
        int term124 = -(-state.token.hashCode());
        int term125 = term123 ^ term124;
        // Equals term123 + token.hashCode(), since (a | b) doubled minus (a ^ b) is a + b.
        int term126 = ((term124 & term123 | term125) << 1) - term125;
        int term127 = term126 * 31;
        // Folds the header map's own hashCode into the chain, so the map's contents affect the
        // result.
        int headersHash = state.headers.hashCode();
        int identity4 = System.identityHashCode(state);
        int term128 = headersHash * -519 - ~-(-(term126 * 16151));
        int term129 = ~term128 + (term128 << 1);
        int term130 = ~headersHash;
        int term131 = ~term127;
        int term132 = ~term127;
        int term133 = term132 | term127;
        int term134 = term131 & term133;
        int term135 = term130 ^ term134;
        int term136 = term130 & term134;
        int term137 = term136 & term135 | term135 ^ term136;
        int term138 = ~identity4;
        int term139 = ~term138 & term137 | ~term137 & term138;
        int term140 = term137 & term138;
        int term141 = ~(term140 & term139 | term139 ^ term140);
        int term142 = ~identity4;
        int term143 = ~(term127 & identity4 | (term132 & identity4 | term127 & term142));
        int term144 = ~term143 & term141 | ~term141 & term143;
        int term145 = term143 & term141;
        int term146 = -(-((term145 & term144 | term144 ^ term145) * 520));
        int term147 = term129 & term146;
        int term148 = ((term129 | term146) & ~term147) - ~(term147 << 1) - 1;
        int term149 = term131 & term142;
        int term150 = ~term149 & (term131 | term142);
        int term151 = term149 & term150 | term150 ^ term149;
        int term152 = (term151 | ~term151) & ~term151;
        int term153 = ~headersHash;
        int term154 = headersHash & identity4;
        int term155 = headersHash & term142 | identity4 & term153 | term154;
        int term156 = (term155 | ~term155) & ~term155;
        int term157 = ~term156 & term152 | ~term152 & term156;
        int term158 = term152 & term156;
        int term159 = -(-((term158 & term157 | term157 ^ term158) * -1040));
        int term160 = ((term148 | term159) << 1) - (term148 ^ term159);
        int term161 = ~(term153 | term142);
        int term162 = term131 & term133;
        int term163 = term162 & headersHash | term162 ^ headersHash;
        int term164 = (term163 | ~term163) & ~term163;
        int term165 = term161 & term164 | (~term164 & term161 | ~term161 & term164);
        int term166 = headersHash ^ identity4;
        int term167 = ~(term166 & term154 | term166 ^ term154);
        int term168 = ~term167 & term165 | ~term165 & term167;
        int term169 = term165 & term167;
        int term170 = (term169 & term168 | term168 ^ term169) * 520;
        int term171 = term160 & term170;
        int term172 = (term170 | term160) & ~term171;
        int term173 = -(-(term171 << 1));
        int term174 = ((term172 | term173) << 1) - (term172 ^ term173);
        int term175 = term174 * 31;
        // The endpoint is hashed through Maybe.hashCode, like the tokens.
        int endpointHash = state.endpoint.hashCode();
        int identity5 = System.identityHashCode(state);
        int term176 = endpointHash * -947;
        int term177 = term174 * 29419;
        int term178 = ~term177 & term176 | ~term176 & term177;
        int term179 = -(-((term177 & term176) << 1));
        int term180 = ~endpointHash;
        int term181 = ~term175;
        int term182 = ~identity5 & term181 | ~term181 & identity5;
        int term183 = term181 & identity5;
        int term184 = ~(term182 & term183 | term182 ^ term183);
        int term185 = term180 & term184;
        int term186 = (term180 | term184) & ~term185;
        int term187 = (term178 & term179) + (term179 | term178) - ~-~-(-((term186 & term185 | term186 ^ term185) * -948)) - 1;
        int term188 = ~term187 + (term187 << 1);
        int term189 = ~endpointHash;
        int term190 = ~term175;
        int term191 = term189 & term190 | term189 ^ term190;
        int term192 = ~identity5;
        int term193 = term191 & term192;
        int term194 = (term192 | term191) & ~term193;
        int term195 = -(-(~(term194 & term193 | term194 ^ term193) * -948));
        int term196 = ~term195 & term188 | ~term188 & term195;
        int term197 = (term188 & term195) << 1;
        int term198 = (term196 ^ term197) + ((term197 & term196) << 1);
        int term199 = (term175 | term190) & term181;
        int term200 = -(-((term199 & endpointHash | endpointHash ^ term199) * 948));
        int term201 = term198 & term200;
        int term202 = (term200 | term198) & ~term201;
        int term203 = -(-(term201 << 1));
        // Adds term202 and term203, then multiplies by 31 ahead of the final field.
        int term204 = ((term202 & term203) + (term202 | term203)) * 31;
        int term205 = -(-state.signature.hashCode());
        int term206 = term204 & term205;
        int term207 = (term204 ^ term205 | term206) << 1;
        int term208 = -((term205 | term204) & ~term206);
        // term207 is 2*(term204 | term205) and term208 is -(term204 ^ term205), so term209 =
        // term204 + signature.hashCode().
        int term209 = (term207 ^ term208) + ((term208 & term207) << 1);
        int lastNow = lastSequence;
        // Adds 0x13 to lastNow, giving lastNow + 19.
        int term210 = (lastNow & ~0x13 | ~lastNow & 0x13) + ((lastNow & 0x13) << 1);
        sequence = term210 % 128;
        if (term210 % 2 == 0) {
            throw null;
        }
        // Returned as an int and boxed to Integer for dispatch, which hashCode then unboxes.
        return term209;
    }

    @Override
    public final boolean equals(Object o) {
        // -768369322 + 768369322 = 0, which is not 1, so dispatch runs equalsImpl on the pair
        // {this, o}.
        return (Boolean) dispatch(new Object[]{this, o}, -768369322, 768369322,
                System.identityHashCode(this));
    }

    @Override
    public final int hashCode() {
        // -919162492 + 919162493 = 1, so dispatch runs hashCodeImpl; the array holds only the
        // receiver.
        return ((Integer) dispatch(new Object[]{this}, -919162492, 919162493,
                System.identityHashCode(this))).intValue();
    }
}
