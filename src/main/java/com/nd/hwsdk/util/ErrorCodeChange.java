/*
 * Converts the integer codes in server responses into the negative codes the SDK exposes, through
 * one static lookup in getOutCode. The lookup is a single switch with no shared state, so calls
 * can come in any order. Many different server codes collapse onto one output. Most codes ending
 * in 001 give -10, and several output values are reached from a dozen or more inputs. A code the
 * switch does not list, whether positive or negative, is returned unchanged. The input is logged
 * before it is mapped.
 */
package com.nd.hwsdk.util;

import android.util.Log;

/**
 * 将服务端返回的错误码转换为对外错误码
 */
public class ErrorCodeChange {
	
	 /**
	  * Returns the mapped code, or the input itself when no case matches, because outCode starts
	  * equal to code and the default branch leaves it alone. For example, 2 becomes -4 and 3004
	  * becomes -108, while 16002 is not listed and comes back as 16002. Callers therefore cannot
	  * assume the result is negative.
	  */
	 public static int getOutCode(int code){
	    	// This starting value is what the default branch returns, so any case removed from the
	    	// switch makes that code pass through unchanged instead of failing.
	    	int outCode = code;
	    	// Every call writes the raw server value, not the mapped result, to the debug log
	    	// under the tag "code".
	    	Log.d("code",String.valueOf(code));
	    	switch(code){
	    		// The negative inputs and zero listed here come back unchanged, which the default
	    		// branch would also do. -101 and -100 are the only negative inputs that change.
	    		case -18004:
	    			outCode = -18004;
	    			break;
	    		case -18003:
	    			outCode = -18003;
	    			break;
	    		// -101 shares its output with 3012 and 91004 (all give -3012), and -100 shares its
	    		// output with 3011 (both give -3011).
	    		case -101:
	    			outCode = -3012;
	    			break;
	    		case -100:
	    			outCode = -3011;
	    			break;
	    		case -12:
	    			outCode = -12;
	    			break;
	    		case -11:
	    			outCode = -11;
	    			break;
	    		case -9:
	    			outCode = -9;
	    			break;
	    		case -3:
	    			outCode = -3;
	    			break;
	    		case -2:
	    			outCode = -2;
	    			break;
	    		case -1:
	    			outCode = -1;
	    			break;
	    		// Zero is the only input that can produce 0, because every other case assigns a
	    		// negative value and the default keeps the input.
	    		case 0:
	    			outCode = 0;
	    			break;
	    		// These stacked labels fall through to one assignment, so all nineteen codes give
	    		// -7. Adding a label to this run maps that code to -7 as well.
	    		case 1:
	    		case 3:
	    		case 4:
	    		case 5:
	    		case 6:
	    		case 9:
	    		case 10:
	    		case 11:
	    		case 12:
	    		case 14:
	    		case 15:
	    		case 996:
	    		case 997:
	    		case 998:
	    		case 999:
	    		case 1002:
	    		case 1003:
	    		case 1004:
	    		case 1005:
	    			outCode = -7;
	    			break;
	    		// Single-digit and teen codes get small distinct negatives, except that 7 and 8
	    		// both give -5. The same -5 is also produced by 303002, and -6 by 607002.
	    		case 2:
	    			outCode = -4;
	    			break;
	    		case 7:
	    		case 8:
	    			outCode = -5;
	    			break;
	    		case 13:
	    			outCode = -6;
	    			break;
	    		case 16:
	    			outCode = -13;
	    			break;
	    		case 17:
	    			outCode = -15;
	    			break;
	    		// Twenty-eight codes share this -10 branch. Many later cases assign -10 one at a
	    		// time, which makes -10 the most frequent result in the table. A code moved out of
	    		// this list needs its own case, or it will pass through unchanged.
	    		case 1001:
	    		case 4001:
	    		case 5001:
	    		case 6001:
	    		case 7001:
	    		case 7002:
	    		case 8001:
	    		case 9001:
	    		case 10001:
	    		case 10002:
	    		case 11001:
	    		case 12001:
	    		case 12004:
	    		case 13001:
	    		case 14001:
	    		case 15001:
	    		case 16001:
	    		case 17001:
	    		case 18001:
	    		case 19001:
	    		case 20001:
	    		case 22001:
	    		case 23001:
	    		case 24001:
	    		case 25001:
	    		case 26001:
	    		case 32001:
	    		case 33001:
	    			outCode = -10;
	    			break;
	    		case 1006:
	    			outCode = -8;
	    			break;
	    		case 1007:
	    			outCode = -14;
	    			break;
	    		// Most of the 2001–2007 run is simply negated, but 2004 gives -2001, the same as
	    		// 2001.
	    		case 2001:
	    			outCode = -2001;
	    			break;
	    		case 2002:
	    			outCode = -2002;
	    			break;
	    		case 2003:
	    			outCode = -2003;
	    			break;
	    		case 2004:
	    			outCode = -2001;
	    			break;
	    		case 2005:
	    			outCode = -2005;
	    			break;
	    		case 2006:
	    			outCode = -2006;
	    			break;
	    		case 2007:
	    			outCode = -2007;
	    			break;
	    		// In the 3001–3012 run, several codes share outputs. 3002 gives -2002, as do 4004
	    		// and 58003. 3003 and 3006 both give -3006, and 3007 and 3008 both give -3008.
	    		case 3001:
	    			outCode = -3001;
	    			break;
	    		case 3002:
	    			outCode = -2002;
	    			break;
	    		case 3003:
	    			outCode = -3006;
	    			break;
	    		case 3004:
	    			outCode = -108;
	    			break;
	    		case 3005:
	    			outCode = -2005;
	    			break;
	    		case 3006:
	    			outCode = -3006;
	    			break;
	    		case 3007:
	    			outCode = -3008;
	    			break;
	    		case 3008:
	    			outCode = -3008;
	    			break;
	    		case 3011:
	    			outCode = -3011;
	    			break;
	    		case 3012:
	    			outCode = -3012;
	    			break;
	    		// -3008 is also the output for 8002, so four server codes end in the same value.
	    		case 4002:
	    			outCode = -3008;
	    			break;
	    		case 4003:
	    			outCode = -4003;
	    			break;
	    		case 4004:
	    			outCode = -2002;
	    			break;
	    		// 5002–5007 are negated; 62004 also gives -5002.
	    		case 5002:
	    			outCode = -5002;
	    			break;
	    		case 5003:
	    			outCode = -5003;
	    			break;
	    		case 5004:
	    			outCode = -5004;
	    			break;
	    		case 5007:
	    			outCode = -5007;
	    			break;
	    		// 6002 and 17002 both give -401.
	    		case 6002:
	    			outCode = -401;
	    			break;
	    		case 7003:
	    			outCode = -2005;
	    			break;
	    		case 8002:
	    			outCode = -3008;
	    			break;
	    		case 8003:
	    			outCode = -501;
	    			break;
	    		case 9002:
	    			outCode = -601;
	    			break;
	    		case 9003:
	    			outCode = -602;
	    			break;
	    		// -58003 is produced by 10003, 11002, 13002, 61003, 106002 and 411004. The input
	    		// 58003 itself gives -2002, so the outputs cannot be read as negated inputs.
	    		case 10003:
	    			outCode = -58003;
	    			break;
	    		case 11002:
	    			outCode = -58003;
	    			break;
	    		case 11003:
	    			outCode = -701;
	    			break;
	    		case 12002:
	    			outCode = -801;
	    			break;
	    		case 12003:
	    			outCode = -802;
	    			break;
	    		case 13002:
	    			outCode = -58003;
	    			break;
	    		case 13003:
	    			outCode = -1001;
	    			break;
	    		case 13004:
	    			outCode = -1002;
	    			break;
	    		// -14404 is reached from many unrelated inputs, including 14002, 15002, 19002,
	    		// 53001, 311002, 332002–335002 and 406002.
	    		case 14002:
	    			outCode = -14404;
	    			break;
	    		case 14003:
	    			outCode = -52003;
	    			break;
	    		case 14004:
	    			outCode = -52004;
	    			break;
	    		case 15002:
	    			outCode = -14404;
	    			break;
	    		case 17002:
	    			outCode = -401;
	    			break;
	    		case 19002:
	    			outCode = -14404;
	    			break;
	    		case 19003:
	    			outCode = -109;
	    			break;
	    		// The 21xxx–24xxx and 36xxx–37xxx cases produce the -19030 to -19046 family. Each
	    		// code in 22002–22009 gives the same value as the code in 36002–36009 with the
	    		// same last digit; for example, 22005 and 36005 both give -4004. Each code in
	    		// 23002–23006 likewise matches its 37002–37006 counterpart, so a change to one
	    		// usually needs the same change to its twin.
	    		case 21002:
	    			outCode = -2005;
	    			break;
	    		case 21003:
	    			outCode = -19045;
	    			break;
	    		case 21004:
	    			outCode = -2003;
	    			break;
	    		case 21006:
	    			outCode = -19046;
	    			break;
	    		case 22002:
	    			outCode = -19043;
	    			break;
	    		case 22003:
	    			outCode = -3006;
	    			break;
	    		case 22004:
	    			outCode = -2003;
	    			break;
	    		case 22005:
	    			outCode = -4004;
	    			break;
	    		case 22006:
	    			outCode = -108;
	    			break;
	    		case 22007:
	    			outCode = -19044;
	    			break;
	    		case 22008:
	    			outCode = -2005;
	    			break;
	    		case 22009:
	    			outCode = -19041;
	    			break;
	    		case 23002:
	    			outCode = -19041;
	    			break;
	    		case 23003:
	    			outCode = -108;
	    			break;
	    		case 23004:
	    			outCode = -4004;
	    			break;
	    		case 23005:
	    			outCode = -2003;
	    			break;
	    		case 23006:
	    			outCode = -19042;
	    			break;
	    		case 24002:
	    			outCode = -19040;
	    			break;
	    		case 24003:
	    			outCode = -19030;
	    			break;
	    		// The 27xxx–35xxx cases mostly give -10. 27002 and 32002 give -22001, 30002 and
	    		// 35002 give -22002, and 31003 gives -22003. The 28xxx cases repeat the 33xxx
	    		// outputs digit for digit, and the 29xxx cases repeat the 34xxx outputs.
	    		case 27001:
	    			outCode = -10;
	    			break;
	    		case 27002:
	    			outCode = -22001;
	    			break;
	    		case 27003:
	    			outCode = -10;
	    			break;
	    		case 28001:
	    			outCode = -10;
	    			break;
	    		case 28002:
	    			outCode = -4004;
	    			break;
	    		case 28003:
	    			outCode = -19042;
	    			break;
	    		case 28004:
	    			outCode = -10;
	    			break;
	    		case 28005:
	    			outCode = -10;
	    			break;
	    		case 29001:
	    			outCode = -10;
	    			break;
	    		case 29002:
	    			outCode = -10;
	    			break;
	    		case 29003:
	    			outCode = -10;
	    			break;
	    		case 29004:
	    			outCode = -19042;
	    			break;
	    		case 30001:
	    			outCode = -10;
	    			break;
	    		case 30002:
	    			outCode = -22002;
	    			break;
	    		case 31001:
	    			outCode = -10;
	    			break;
	    		case 31002:
	    			outCode = -4004;
	    			break;
	    		case 31003:
	    			outCode = -22003;
	    			break;
	    		case 31004:
	    			outCode = -10;
	    			break;
	    		case 31005:
	    			outCode = -10;
	    			break;
	    		case 32002:
	    			outCode = -22001;
	    			break;
	    		case 32003:
	    			outCode = -10;
	    			break;
	    		case 33002:
	    			outCode = -4004;
	    			break;
	    		case 33003:
	    			outCode = -19042;
	    			break;
	    		case 33004:
	    			outCode = -10;
	    			break;
	    		case 33005:
	    			outCode = -10;
	    			break;
	    		case 34001:
	    			outCode = -10;
	    			break;
	    		case 34002:
	    			outCode = -10;
	    			break;
	    		case 34003:
	    			outCode = -10;
	    			break;
	    		case 34004:
	    			outCode = -19042;
	    			break;
	    		case 35001:
	    			outCode = -10;
	    			break;
	    		case 35002:
	    			outCode = -22002;
	    			break;
	    		case 36001:
	    			outCode = -10;
	    			break;
	    		case 36002:
	    			outCode = -19043;
	    			break;
	    		case 36003:
	    			outCode = -3006;
	    			break;
	    		case 36004:
	    			outCode = -2003;
	    			break;
	    		case 36005:
	    			outCode = -4004;
	    			break;
	    		case 36006:
	    			outCode = -108;
	    			break;
	    		case 36007:
	    			outCode = -19044;
	    			break;
	    		case 36008:
	    			outCode = -2005;
	    			break;
	    		case 36009:
	    			outCode = -19041;
	    			break;
	    		case 37001:
	    			outCode = -10;
	    			break;
	    		case 37002:
	    			outCode = -19041;
	    			break;
	    		case 37003:
	    			outCode = -108;
	    			break;
	    		case 37004:
	    			outCode = -4004;
	    			break;
	    		case 37005:
	    			outCode = -2003;
	    			break;
	    		case 37006:
	    			outCode = -19042;
	    			break;
	    		case 38001:
	    			outCode = -10;
	    			break;
	    		case 39001:
	    			outCode = -10;
	    			break;
	    		// 52002–52004 are negated; 512002–512004 give the same three values, and 14003 and
	    		// 14004 also give -52003 and -52004.
	    		case 52001:
	    			outCode = -10;
	    			break;
	    		case 52002:
	    			outCode = -52002;
	    			break;
	    		case 52003:
	    			outCode = -52003;
	    			break;
	    		case 52004:
	    			outCode = -52004;
	    			break;
	    		case 53001:
	    			outCode = -14404;
	    			break;
	    		case 53002:
	    			outCode = -10;
	    			break;
	    		case 55001:
	    			outCode = -10;
	    			break;
	    		case 56001:
	    			outCode = -10;
	    			break;
	    		// The 56xxx–61xxx cases give the -25001 to -25014 family. Every code in these
	    		// blocks that ends in 002 gives -25001, and the ones ending in 001 give -10.
	    		case 56002:
	    			outCode = -25001;
	    			break;
	    		case 56003:
	    			outCode = -25002;
	    			break;
	    		case 56004:
	    			outCode = -25003;
	    			break;
	    		case 56005:
	    			outCode = -25011;
	    			break;
	    		case 57001:
	    			outCode = -10;
	    			break;
	    		case 57002:
	    			outCode = -25001;
	    			break;
	    		case 57003:
	    			outCode = -25004;
	    			break;
	    		case 57004:
	    			outCode = -25005;
	    			break;
	    		case 57005:
	    			outCode = -25011;
	    			break;
	    		case 58001:
	    			outCode = -10;
	    			break;
	    		case 58002:
	    			outCode = -25001;
	    			break;
	    		case 58003:
	    			outCode = -2002;
	    			break;
	    		case 58004:
	    			outCode = -25004;
	    			break;
	    		case 58005:
	    			outCode = -25005;
	    			break;
	    		case 58006:
	    			outCode = -25011;
	    			break;
	    		case 58007:
	    			outCode = -25014;
	    			break;
	    		case 59001:
	    			outCode = -10;
	    			break;
	    		case 59002:
	    			outCode = -25001;
	    			break;
	    		case 59003:
	    			outCode = -25006;
	    			break;
	    		case 59004:
	    			outCode = -25007;
	    			break;
	    		case 59005:
	    			outCode = -25002;
	    			break;
	    		case 59006:
	    			outCode = -25013;
	    			break;
	    		case 59007:
	    			outCode = -25003;
	    			break;
	    		case 60001:
	    			outCode = -10;
	    			break;
	    		case 60002:
	    			outCode = -25001;
	    			break;
	    		case 60003:
	    			outCode = -25006;
	    			break;
	    		case 60004:
	    			outCode = -25007;
	    			break;
	    		case 60005:
	    			outCode = -25004;
	    			break;
	    		case 60006:
	    			outCode = -25005;
	    			break;
	    		case 61001:
	    			outCode = -10;
	    			break;
	    		case 61002:
	    			outCode = -25001;
	    			break;
	    		case 61003:
	    			outCode = -58003;
	    			break;
	    		case 61004:
	    			outCode = -25006;
	    			break;
	    		case 61005:
	    			outCode = -25007;
	    			break;
	    		case 61006:
	    			outCode = -25004;
	    			break;
	    		case 61007:
	    			outCode = -25005;
	    			break;
	    		// 62002 is negated, while 62004 falls back to -5002; the 63xxx codes give -25009
	    		// and -25010.
	    		case 62001:
	    			outCode = -10;
	    			break;
	    		case 62002:
	    			outCode = -62002;
	    			break;
	    		case 62003:
	    			outCode = -25008;
	    			break;
	    		case 62004:
	    			outCode = -5002;
	    			break;
	    		case 62005:
	    			outCode = -25012;
	    			break;
	    		case 63001:
	    			outCode = -10;
	    			break;
	    		case 63002:
	    			outCode = -25009;
	    			break;
	    		case 63003:
	    			outCode = -25010;
	    			break;
	    		// In the 90xxx–99xxx cases, 91003, 91004 and 91006 reuse outputs from the
	    		// 2xxx–3xxx runs (-2007, -3012, -3006) instead of getting new values.
	    		case 90001:
	    			outCode = -10;
	    			break;
	    		case 90002:
	    			outCode = -26001;
	    			break;
	    		case 91001:
	    			outCode = -10;
	    			break;
	    		case 91002:
	    			outCode = -26002;
	    			break;
	    		case 91003:
	    			outCode = -2007;
	    			break;
	    		case 91004:
	    			outCode = -3012;
	    			break;
	    		case 91005:
	    			outCode = -26003;
	    			break;
	    		case 91006:
	    			outCode = -3006;
	    			break;
	    		case 97001:
	    			outCode = -10;
	    			break;
	    		case 97002:
	    			outCode = -23001;
	    			break;
	    		case 98001:
	    			outCode = -10;
	    			break;
	    		case 98002:
	    			outCode = -108;
	    			break;
	    		case 98003:
	    			outCode = -4004;
	    			break;
	    		case 99001:
	    			outCode = -10;
	    			break;
	    		case 99002:
	    			outCode = -20001;
	    			break;
	    		// 101002–101004 and 104002–104004 are negated, 106004 also gives -104004, and
	    		// 107002 and 108002 both give -19032.
	    		case 100001:
	    			outCode = -10;
	    			break;
	    		case 101001:
	    			outCode = -10;
	    			break;
	    		case 101002:
	    			outCode = -101002;
	    			break;
	    		case 101003:
	    			outCode = -101003;
	    			break;
	    		case 101004:
	    			outCode = -101004;
	    			break;
	    		case 103001:
	    			outCode = -10;
	    			break;
	    		case 104001:
	    			outCode = -10;
	    			break;
	    		case 104002:
	    			outCode = -104002;
	    			break;
	    		case 104003:
	    			outCode = -104003;
	    			break;
	    		case 104004:
	    			outCode = -104004;
	    			break;
	    		case 104005:
	    			outCode = -23002;
	    			break;
	    		case 105001:
	    			outCode = -10;
	    			break;
	    		case 105002:
	    			outCode = -5001;
	    			break;
	    		case 106001:
	    			outCode = -10;
	    			break;
	    		case 106002:
	    			outCode = -58003;
	    			break;
	    		case 106003:
	    			outCode = -19034;
	    			break;
	    		case 106004:
	    			outCode = -104004;
	    			break;
	    		case 107001:
	    			outCode = -10;
	    			break;
	    		case 107002:
	    			outCode = -19032;
	    			break;
	    		case 107003:
	    			outCode = -19033;
	    			break;
	    		case 108001:
	    			outCode = -10;
	    			break;
	    		case 108002:
	    			outCode = -19032;
	    			break;
	    		// The 2xxxxx cases give -10, -5001 or values in -6001 to -7003. 206003, 207002 and
	    		// 208002 all give -6001.
	    		case 201001:
	    			outCode = -10;
	    			break;
	    		case 202001:
	    			outCode = -10;
	    			break;
	    		case 206001:
	    			outCode = -10;
	    			break;
	    		case 206002:
	    			outCode = -10;
	    			break;
	    		case 206003:
	    			outCode = -6001;
	    			break;
	    		case 206004:
	    			outCode = -6002;
	    			break;
	    		case 206005:
	    			outCode = -6003;
	    			break;
	    		case 207001:
	    			outCode = -10;
	    			break;
	    		case 207002:
	    			outCode = -6001;
	    			break;
	    		case 207003:
	    			outCode = -7001;
	    			break;
	    		case 207004:
	    			outCode = -7002;
	    			break;
	    		case 207005:
	    			outCode = -7003;
	    			break;
	    		case 208001:
	    			outCode = -10;
	    			break;
	    		case 208002:
	    			outCode = -6001;
	    			break;
	    		case 209001:
	    			outCode = -10;
	    			break;
	    		case 209002:
	    			outCode = -5001;
	    			break;
	    		// 300000 gives -300000, the largest-magnitude output in the table.
	    		case 300000:
	    			outCode = -300000;
	    			break;
	    		case 301001:
	    			outCode = -10;
	    			break;
	    		case 301002:
	    			outCode = -110;
	    			break;
	    		case 302001:
	    			outCode = -10;
	    			break;
	    		case 303001:
	    			outCode = -10;
	    			break;
	    		case 303002:
	    			outCode = -5;
	    			break;
	    		case 304001:
	    			outCode = -10;
	    			break;
	    		case 305001:
	    			outCode = -10;
	    			break;
	    		case 305003:
	    			outCode = -11002;
	    			break;
	    		case 305004:
	    			outCode = -11003;
	    			break;
	    		case 305005:
	    			outCode = -11004;
	    			break;
	    		case 306001:
	    			outCode = -10;
	    			break;
	    		case 307001:
	    			outCode = -10;
	    			break;
	    		case 308001:
	    			outCode = -10;
	    			break;
	    		case 308002:
	    			outCode = -701;
	    			break;
	    		case 309001:
	    			outCode = -10;
	    			break;
	    		case 310001:
	    			outCode = -10;
	    			break;
	    		case 311001:
	    			outCode = -10;
	    			break;
	    		case 311002:
	    			outCode = -14404;
	    			break;
	    		case 312001:
	    			outCode = -10;
	    			break;
	    		case 313001:
	    			outCode = -10;
	    			break;
	    		case 313002:
	    			outCode = -19034;
	    			break;
	    		case 313003:
	    			outCode = -602;
	    			break;
	    		case 314001:
	    			outCode = -10;
	    			break;
	    		case 314002:
	    			outCode = -19034;
	    			break;
	    		case 315001:
	    			outCode = -10;
	    			break;
	    		case 331001:
	    			outCode = -10;
	    			break;
	    		case 331002:
	    			outCode = -701;
	    			break;
	    		case 332001:
	    			outCode = -10;
	    			break;
	    		case 332002:
	    			outCode = -14404;
	    			break;
	    		case 333001:
	    			outCode = -10;
	    			break;
	    		case 333002:
	    			outCode = -14404;
	    			break;
	    		case 334001:
	    			outCode = -10;
	    			break;
	    		case 334002:
	    			outCode = -14404;
	    			break;
	    		case 335001:
	    			outCode = -10;
	    			break;
	    		case 335002:
	    			outCode = -14404;
	    			break;
	    		// Among the 4xxxxx cases, -701 is shared with 11003, 308002 and 331002, and
	    		// 402002, 403002 and 413002 all give -10012.
	    		case 401001:
	    			outCode = -10;
	    			break;
	    		case 402001:
	    			outCode = -10;
	    			break;
	    		case 402002:
	    			outCode = -10012;
	    			break;
	    		case 402003:
	    			outCode = -701;
	    			break;
	    		case 403001:
	    			outCode = -10;
	    			break;
	    		case 403002:
	    			outCode = -10012;
	    			break;
	    		case 403003:
	    			outCode = -13001;
	    			break;
	    		case 403004:
	    			outCode = -13002;
	    			break;
	    		case 403005:
	    			outCode = -701;
	    			break;
	    		case 404001:
	    			outCode = -10;
	    			break;
	    		case 404002:
	    			outCode = -14001;
	    			break;
	    		case 404003:
	    			outCode = -701;
	    			break;
	    		case 405001:
	    			outCode = -10;
	    			break;
	    		case 406001:
	    			outCode = -10;
	    			break;
	    		case 406002:
	    			outCode = -14404;
	    			break;
	    		case 407001:
	    			outCode = -10;
	    			break;
	    		case 407002:
	    			outCode = -18001;
	    			break;
	    		case 407003:
	    			outCode = -18002;
	    			break;
	    		case 408001:
	    			outCode = -10;
	    			break;
	    		case 411001:
	    			outCode = -10;
	    			break;
	    		case 411002:
	    			outCode = -15001;
	    			break;
	    		case 411003:
	    			outCode = -602;
	    			break;
	    		case 411004:
	    			outCode = -58003;
	    			break;
	    		case 411005:
	    			outCode = -15002;
	    			break;
	    		case 411006:
	    			outCode = -15003;
	    			break;
	    		case 411007:
	    			outCode = -701;
	    			break;
	    		case 412001:
	    			outCode = -10;
	    			break;
	    		case 413001:
	    			outCode = -10;
	    			break;
	    		case 413002:
	    			outCode = -10012;
	    			break;
	    		case 413003:
	    			outCode = -701;
	    			break;
	    		case 421001:
	    			outCode = -10;
	    			break;
	    		case 422001:
	    			outCode = -10;
	    			break;
	    		case 422002:
	    			outCode = -14001;
	    			break;
	    		case 431001:
	    			outCode = -10;
	    			break;
	    		case 431002:
	    			outCode = -19030;
	    			break;
	    		case 431003:
	    			outCode = -19031;
	    			break;
	    		case 432001:
	    			outCode = -10;
	    			break;
	    		case 432002:
	    			outCode = -19030;
	    			break;
	    		case 432003:
	    			outCode = -19031;
	    			break;
	    		case 451001:
	    			outCode = -10;
	    			break;
	    		case 451002:
	    			outCode = -16001;
	    			break;
	    		case 451003:
	    			outCode = -16002;
	    			break;
	    		case 451004:
	    			outCode = -16003;
	    			break;
	    		case 451005:
	    			outCode = -16004;
	    			break;
	    		case 451006:
	    			outCode = -16005;
	    			break;
	    		case 461001:
	    			outCode = -10;
	    			break;
	    		case 462001:
	    			outCode = -10;
	    			break;
	    		case 462002:
	    			outCode = -17001;
	    			break;
	    		// 501002 and 502002 both give -19001, and 510002 and 511002 both give -19004.
	    		case 501001:
	    			outCode = -10;
	    			break;
	    		case 501002:
	    			outCode = -19001;
	    			break;
	    		case 502001:
	    			outCode = -10;
	    			break;
	    		case 502002:
	    			outCode = -19001;
	    			break;
	    		case 503001:
	    			outCode = -10;
	    			break;
	    		case 503002:
	    			outCode = -19002;
	    			break;
	    		case 503003:
	    			outCode = -19003;
	    			break;
	    		case 510001:
	    			outCode = -10;
	    			break;
	    		case 510002:
	    			outCode = -19004;
	    			break;
	    		case 511001:
	    			outCode = -10;
	    			break;
	    		case 511002:
	    			outCode = -19004;
	    			break;
	    		case 512001:
	    			outCode = -10;
	    			break;
	    		case 512002:
	    			outCode = -52002;
	    			break;
	    		case 512003:
	    			outCode = -52003;
	    			break;
	    		case 512004:
	    			outCode = -52004;
	    			break;
	    		// -13001 comes from 403003 and from the 002 code of 601, 602, 603, 604, 605, 606
	    		// and 608. 607002 instead gives -6.
	    		case 601001:
	    			outCode = -10;
	    			break;
	    		case 601002:
	    			outCode = -13001;
	    			break;
	    		case 602001:
	    			outCode = -10;
	    			break;
	    		case 602002:
	    			outCode = -13001;
	    			break;
	    		case 603001:
	    			outCode = -10;
	    			break;
	    		case 603002:
	    			outCode = -13001;
	    			break;
	    		case 603003:
	    			outCode = -21001;
	    			break;
	    		case 603004:
	    			outCode = -21002;
	    			break;
	    		case 604001:
	    			outCode = -10;
	    			break;
	    		case 604002:
	    			outCode = -13001;
	    			break;
	    		case 605001:
	    			outCode = -10;
	    			break;
	    		case 605002:
	    			outCode = -13001;
	    			break;
	    		case 606001:
	    			outCode = -10;
	    			break;
	    		case 606002:
	    			outCode = -13001;
	    			break;
	    		case 607001:
	    			outCode = -10;
	    			break;
	    		case 607002:
	    			outCode = -6;
	    			break;
	    		case 608001:
	    			outCode = -10;
	    			break;
	    		case 608002:
	    			outCode = -13001;
	    			break;
	    		case 609001:
	    			outCode = -10;
	    			break;
	    		case 609002:
	    			outCode = -23003;
	    			break;
	    		case 610001:
	    			outCode = -10;
	    			break;
	    		case 610002:
	    			outCode = -23004;
	    			break;
	    		// The remaining listed codes, 621001 through 702001, all give -10.
	    		case 621001:
	    			outCode = -10;
	    			break;
	    		case 622001:
	    			outCode = -10;
	    			break;
	    		case 701001:
	    			outCode = -10;
	    			break;
	    		case 702001:
	    			outCode = -10;
	    			break;
	    		// Any unlisted code, including unlisted negatives such as -5 and unlisted
	    		// positives such as 16002, keeps its original value.
	    		default:
	    			break;
	    	}
	    	return outCode;
	    }
}
