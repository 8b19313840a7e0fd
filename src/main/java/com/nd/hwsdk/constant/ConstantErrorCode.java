/*
 * Defines a flat table of integer status codes as public static final int fields, with no methods
 * and no state beyond the constants. Negative values form the INNER_ERROR group, and zero or
 * positive values form the RESPONSE_CODE group. Each constant's value equals the number in its own
 * name, negated for the inner group. Because every field is a compile-time constant, the compiler
 * copies its value into each class that reads it. Callers therefore compare a received code
 * against these names, for example in switch labels or equality tests.
 */
package com.nd.hwsdk.constant;

/**
 * 错误码的定义说明
 */
public class ConstantErrorCode {

	// Codes carried in server responses.
	public static final int RESPONSE_CODE_0 = 0;

	// Errors raised inside the SDK itself.
	public static final int INNER_ERROR_1 = -1;
	/**
	 * The inner values are not declared in numeric order: -101 comes before -100 a few lines
	 * below. Finding an unused inner value means checking every entry, not just the last one.
	 */
	public static final int INNER_ERROR_2 = -2;
	public static final int INNER_ERROR_3 = -3;
	/**
	 * The inner set is exactly -1, -2, -3, -9, -11, -12, -100, -101, -18003 and -18004. A test
	 * such as code < 0 therefore separates any of them from every RESPONSE_CODE value, which are
	 * all zero or above.
	 */
	public static final int INNER_ERROR_9 = -9;
	public static final int INNER_ERROR_11 = -11;
	public static final int INNER_ERROR_12 = -12;
	/**
	 * -101 and -100 are adjacent but declared in reverse order. Switch labels and equality tests
	 * depend only on the exact value, never on where the field sits.
	 */
	public static final int INNER_ERROR_101 = -101;
	public static final int INNER_ERROR_100 = -100;
	/**
	 * 18003 and 18004 share their thousand block with RESPONSE_CODE_18001 further down, but the
	 * sign differs. A switch on -18003 will not match a positive 18003, because case labels
	 * compare the full signed int.
	 */
	public static final int INNER_ERROR_18003 = -18003;
	public static final int INNER_ERROR_18004 = -18004;

	/**
	 * The positive codes start with a run from 1 to 17, each literal equal to its name's suffix:
	 * RESPONSE_CODE_17 is 17. Changing a literal without renaming the field would break the
	 * name-equals-value rule that every field here follows.
	 */
	public static final int RESPONSE_CODE_1 = 1;
	public static final int RESPONSE_CODE_2 = 2;
	public static final int RESPONSE_CODE_3 = 3;
	public static final int RESPONSE_CODE_4 = 4;
	public static final int RESPONSE_CODE_5 = 5;
	public static final int RESPONSE_CODE_6 = 6;
	public static final int RESPONSE_CODE_7 = 7;
	public static final int RESPONSE_CODE_8 = 8;
	public static final int RESPONSE_CODE_9 = 9;
	public static final int RESPONSE_CODE_10 = 10;
	public static final int RESPONSE_CODE_11 = 11;
	public static final int RESPONSE_CODE_12 = 12;
	public static final int RESPONSE_CODE_13 = 13;
	public static final int RESPONSE_CODE_14 = 14;
	public static final int RESPONSE_CODE_15 = 15;
	public static final int RESPONSE_CODE_16 = 16;
	public static final int RESPONSE_CODE_17 = 17;
	/**
	 * The values jump from 17 to 996, so 18 through 995 have no name. A received value in that
	 * span matches none of these fields and reaches only a default branch, if the switch has one.
	 */
	public static final int RESPONSE_CODE_996 = 996;
	public static final int RESPONSE_CODE_997 = 997;
	public static final int RESPONSE_CODE_998 = 998;
	/**
	 * 996 to 999 are the only three-digit positive values declared. Together with 1 to 17, they
	 * make up every positive value below 1000.
	 */
	public static final int RESPONSE_CODE_999 = 999;

	/**
	 * 1001 to 1007 use one leading digit plus a three-digit count that starts at 001. The same
	 * layout appears for 2001, 3001, 4001 and the other four-digit runs.
	 */
	public static final int RESPONSE_CODE_1001 = 1001;
	public static final int RESPONSE_CODE_1002 = 1002;
	public static final int RESPONSE_CODE_1003 = 1003;
	public static final int RESPONSE_CODE_1004 = 1004;
	public static final int RESPONSE_CODE_1005 = 1005;
	public static final int RESPONSE_CODE_1006 = 1006;
	public static final int RESPONSE_CODE_1007 = 1007;
	/**
	 * From here, declarations are not in numeric order: 10001 through 108002 come before 11001,
	 * and 20001 comes before 2001. Search for a value by its exact digits rather than by where it
	 * would fall numerically. The compiler rejects a repeated field name but accepts two names
	 * with the same value.
	 */
	public static final int RESPONSE_CODE_10001 = 10001;
	public static final int RESPONSE_CODE_10002 = 10002;
	public static final int RESPONSE_CODE_10003 = 10003;
	/**
	 * 100001 is the first six-digit value. Six-digit values split into three leading digits and a
	 * three-digit count, so 101001 to 101004 share the leading 101 and count 1 to 4.
	 */
	public static final int RESPONSE_CODE_100001 = 100001;
	public static final int RESPONSE_CODE_101001 = 101001;
	public static final int RESPONSE_CODE_101002 = 101002;
	public static final int RESPONSE_CODE_101003 = 101003;
	public static final int RESPONSE_CODE_101004 = 101004;
	public static final int RESPONSE_CODE_103001 = 103001;
	public static final int RESPONSE_CODE_104001 = 104001;
	public static final int RESPONSE_CODE_104002 = 104002;
	public static final int RESPONSE_CODE_104003 = 104003;
	public static final int RESPONSE_CODE_104004 = 104004;
	public static final int RESPONSE_CODE_104005 = 104005;
	public static final int RESPONSE_CODE_105001 = 105001;
	public static final int RESPONSE_CODE_105002 = 105002;
	public static final int RESPONSE_CODE_106001 = 106001;
	public static final int RESPONSE_CODE_106002 = 106002;
	public static final int RESPONSE_CODE_106003 = 106003;
	public static final int RESPONSE_CODE_106004 = 106004;
	public static final int RESPONSE_CODE_107001 = 107001;
	public static final int RESPONSE_CODE_107002 = 107002;
	public static final int RESPONSE_CODE_107003 = 107003;
	public static final int RESPONSE_CODE_108001 = 108001;
	public static final int RESPONSE_CODE_108002 = 108002;
	/**
	 * Five-digit values split into two leading digits and a three-digit count, so 11001, 11002 and
	 * 11003 share 11 and count 1 to 3.
	 */
	public static final int RESPONSE_CODE_11001 = 11001;
	public static final int RESPONSE_CODE_11002 = 11002;
	public static final int RESPONSE_CODE_11003 = 11003;
	public static final int RESPONSE_CODE_12001 = 12001;
	public static final int RESPONSE_CODE_12002 = 12002;
	public static final int RESPONSE_CODE_12003 = 12003;
	public static final int RESPONSE_CODE_12004 = 12004;
	public static final int RESPONSE_CODE_13001 = 13001;
	public static final int RESPONSE_CODE_13002 = 13002;
	public static final int RESPONSE_CODE_13003 = 13003;
	public static final int RESPONSE_CODE_13004 = 13004;
	public static final int RESPONSE_CODE_14001 = 14001;
	public static final int RESPONSE_CODE_14002 = 14002;
	public static final int RESPONSE_CODE_14003 = 14003;
	public static final int RESPONSE_CODE_14004 = 14004;
	public static final int RESPONSE_CODE_15001 = 15001;
	public static final int RESPONSE_CODE_15002 = 15002;
	public static final int RESPONSE_CODE_16001 = 16001;
	public static final int RESPONSE_CODE_17001 = 17001;
	public static final int RESPONSE_CODE_17002 = 17002;
	public static final int RESPONSE_CODE_18001 = 18001;
	public static final int RESPONSE_CODE_19001 = 19001;
	public static final int RESPONSE_CODE_19002 = 19002;
	public static final int RESPONSE_CODE_19003 = 19003;
	public static final int RESPONSE_CODE_20001 = 20001;
	/**
	 * 20001 is declared just before 2001, and 2001 to 2007 follow as the four-digit run with
	 * leading 2.
	 */
	public static final int RESPONSE_CODE_2001 = 2001;
	public static final int RESPONSE_CODE_2002 = 2002;
	public static final int RESPONSE_CODE_2003 = 2003;
	public static final int RESPONSE_CODE_2004 = 2004;
	public static final int RESPONSE_CODE_2005 = 2005;
	public static final int RESPONSE_CODE_2006 = 2006;
	public static final int RESPONSE_CODE_2007 = 2007;
	/**
	 * The six-digit prefixes go 201, 202 and then 206, with nothing named from 203001 to 205999. A
	 * range test such as 201001 <= code && code <= 209002 would also accept values that have no
	 * constant here.
	 */
	public static final int RESPONSE_CODE_201001 = 201001;
	public static final int RESPONSE_CODE_202001 = 202001;
	public static final int RESPONSE_CODE_206001 = 206001;
	public static final int RESPONSE_CODE_206002 = 206002;
	public static final int RESPONSE_CODE_206003 = 206003;
	public static final int RESPONSE_CODE_206004 = 206004;
	public static final int RESPONSE_CODE_206005 = 206005;
	public static final int RESPONSE_CODE_207001 = 207001;
	public static final int RESPONSE_CODE_207002 = 207002;
	public static final int RESPONSE_CODE_207003 = 207003;
	public static final int RESPONSE_CODE_207004 = 207004;
	public static final int RESPONSE_CODE_207005 = 207005;
	public static final int RESPONSE_CODE_208001 = 208001;
	public static final int RESPONSE_CODE_208002 = 208002;
	public static final int RESPONSE_CODE_209001 = 209001;
	public static final int RESPONSE_CODE_209002 = 209002;
	/**
	 * In the 21 block the count runs 21001 to 21004 and then 21006. A value of 21005 matches no
	 * field in this class.
	 */
	public static final int RESPONSE_CODE_21001 = 21001;
	public static final int RESPONSE_CODE_21002 = 21002;
	public static final int RESPONSE_CODE_21003 = 21003;
	public static final int RESPONSE_CODE_21004 = 21004;
	public static final int RESPONSE_CODE_21006 = 21006;
	public static final int RESPONSE_CODE_22001 = 22001;
	public static final int RESPONSE_CODE_22002 = 22002;
	public static final int RESPONSE_CODE_22003 = 22003;
	public static final int RESPONSE_CODE_22004 = 22004;
	public static final int RESPONSE_CODE_22005 = 22005;
	public static final int RESPONSE_CODE_22006 = 22006;
	public static final int RESPONSE_CODE_22007 = 22007;
	public static final int RESPONSE_CODE_22008 = 22008;
	public static final int RESPONSE_CODE_22009 = 22009;
	/**
	 * Runs differ in length, from a single value such as 25001 up to nine values for 22 and 36.
	 * The highest count in a block gives no information about the next block.
	 */
	public static final int RESPONSE_CODE_23001 = 23001;
	public static final int RESPONSE_CODE_23002 = 23002;
	public static final int RESPONSE_CODE_23003 = 23003;
	public static final int RESPONSE_CODE_23004 = 23004;
	public static final int RESPONSE_CODE_23005 = 23005;
	public static final int RESPONSE_CODE_23006 = 23006;
	public static final int RESPONSE_CODE_24001 = 24001;
	public static final int RESPONSE_CODE_24002 = 24002;
	public static final int RESPONSE_CODE_24003 = 24003;
	public static final int RESPONSE_CODE_25001 = 25001;
	public static final int RESPONSE_CODE_26001 = 26001;
	public static final int RESPONSE_CODE_27001 = 27001;
	public static final int RESPONSE_CODE_27002 = 27002;
	public static final int RESPONSE_CODE_27003 = 27003;
	public static final int RESPONSE_CODE_28001 = 28001;
	public static final int RESPONSE_CODE_28002 = 28002;
	public static final int RESPONSE_CODE_28003 = 28003;
	public static final int RESPONSE_CODE_28004 = 28004;
	public static final int RESPONSE_CODE_28005 = 28005;
	public static final int RESPONSE_CODE_29001 = 29001;
	public static final int RESPONSE_CODE_29002 = 29002;
	public static final int RESPONSE_CODE_29003 = 29003;
	public static final int RESPONSE_CODE_29004 = 29004;
	/**
	 * 300000 is the only value of four or more digits whose last three digits are 000 rather than
	 * a count from 001. It therefore does not fit the lead-plus-count split its neighbours follow.
	 */
	public static final int RESPONSE_CODE_300000 = 300000;
	public static final int RESPONSE_CODE_30001 = 30001;
	public static final int RESPONSE_CODE_30002 = 30002;
	/**
	 * The four-digit run with leading 3 has 3001 to 3008 and then 3011 and 3012, so 3009 and 3010
	 * carry no name.
	 */
	public static final int RESPONSE_CODE_3001 = 3001;
	public static final int RESPONSE_CODE_3002 = 3002;
	public static final int RESPONSE_CODE_3003 = 3003;
	public static final int RESPONSE_CODE_3004 = 3004;
	public static final int RESPONSE_CODE_3005 = 3005;
	public static final int RESPONSE_CODE_3006 = 3006;
	public static final int RESPONSE_CODE_3007 = 3007;
	public static final int RESPONSE_CODE_3008 = 3008;
	/**
	 * Six-digit values from 301001 to 315001 are interleaved with five-digit ones such as 3011,
	 * 3012 and 31001 to 31005. Neighbouring lines can therefore differ in magnitude by a factor of
	 * about ten.
	 */
	public static final int RESPONSE_CODE_301001 = 301001;
	public static final int RESPONSE_CODE_301002 = 301002;
	public static final int RESPONSE_CODE_3011 = 3011;
	public static final int RESPONSE_CODE_3012 = 3012;
	public static final int RESPONSE_CODE_302001 = 302001;
	public static final int RESPONSE_CODE_303001 = 303001;
	public static final int RESPONSE_CODE_303002 = 303002;
	public static final int RESPONSE_CODE_304001 = 304001;
	public static final int RESPONSE_CODE_305001 = 305001;
	/**
	 * In the 305 block the count goes 305001, then 305003, 305004 and 305005. No field holds
	 * 305002.
	 */
	public static final int RESPONSE_CODE_305003 = 305003;
	public static final int RESPONSE_CODE_305004 = 305004;
	public static final int RESPONSE_CODE_305005 = 305005;
	public static final int RESPONSE_CODE_306001 = 306001;
	public static final int RESPONSE_CODE_307001 = 307001;
	public static final int RESPONSE_CODE_308001 = 308001;
	public static final int RESPONSE_CODE_308002 = 308002;
	public static final int RESPONSE_CODE_309001 = 309001;
	public static final int RESPONSE_CODE_310001 = 310001;
	public static final int RESPONSE_CODE_31001 = 31001;
	public static final int RESPONSE_CODE_31002 = 31002;
	public static final int RESPONSE_CODE_31003 = 31003;
	public static final int RESPONSE_CODE_31004 = 31004;
	public static final int RESPONSE_CODE_31005 = 31005;
	public static final int RESPONSE_CODE_311001 = 311001;
	public static final int RESPONSE_CODE_311002 = 311002;
	public static final int RESPONSE_CODE_312001 = 312001;
	public static final int RESPONSE_CODE_313001 = 313001;
	public static final int RESPONSE_CODE_313002 = 313002;
	public static final int RESPONSE_CODE_313003 = 313003;
	public static final int RESPONSE_CODE_314001 = 314001;
	public static final int RESPONSE_CODE_314002 = 314002;
	public static final int RESPONSE_CODE_315001 = 315001;
	public static final int RESPONSE_CODE_32001 = 32001;
	public static final int RESPONSE_CODE_32002 = 32002;
	public static final int RESPONSE_CODE_32003 = 32003;
	public static final int RESPONSE_CODE_33001 = 33001;
	public static final int RESPONSE_CODE_33002 = 33002;
	public static final int RESPONSE_CODE_33003 = 33003;
	public static final int RESPONSE_CODE_33004 = 33004;
	public static final int RESPONSE_CODE_33005 = 33005;
	/**
	 * 331001 to 335002 sit between 33005 and 34001. Each of the five prefixes from 331 to 335 has
	 * exactly two values, 001 and 002.
	 */
	public static final int RESPONSE_CODE_331001 = 331001;
	public static final int RESPONSE_CODE_331002 = 331002;
	public static final int RESPONSE_CODE_332001 = 332001;
	public static final int RESPONSE_CODE_332002 = 332002;
	public static final int RESPONSE_CODE_333001 = 333001;
	public static final int RESPONSE_CODE_333002 = 333002;
	public static final int RESPONSE_CODE_334001 = 334001;
	public static final int RESPONSE_CODE_334002 = 334002;
	public static final int RESPONSE_CODE_335001 = 335001;
	public static final int RESPONSE_CODE_335002 = 335002;
	public static final int RESPONSE_CODE_34001 = 34001;
	public static final int RESPONSE_CODE_34002 = 34002;
	public static final int RESPONSE_CODE_34003 = 34003;
	public static final int RESPONSE_CODE_34004 = 34004;
	public static final int RESPONSE_CODE_35001 = 35001;
	public static final int RESPONSE_CODE_35002 = 35002;
	public static final int RESPONSE_CODE_36001 = 36001;
	public static final int RESPONSE_CODE_36002 = 36002;
	public static final int RESPONSE_CODE_36003 = 36003;
	public static final int RESPONSE_CODE_36004 = 36004;
	public static final int RESPONSE_CODE_36005 = 36005;
	public static final int RESPONSE_CODE_36006 = 36006;
	public static final int RESPONSE_CODE_36007 = 36007;
	public static final int RESPONSE_CODE_36008 = 36008;
	public static final int RESPONSE_CODE_36009 = 36009;
	public static final int RESPONSE_CODE_37001 = 37001;
	public static final int RESPONSE_CODE_37002 = 37002;
	public static final int RESPONSE_CODE_37003 = 37003;
	public static final int RESPONSE_CODE_37004 = 37004;
	public static final int RESPONSE_CODE_37005 = 37005;
	public static final int RESPONSE_CODE_37006 = 37006;
	public static final int RESPONSE_CODE_38001 = 38001;
	public static final int RESPONSE_CODE_39001 = 39001;
	/**
	 * 4001 to 4004 are declared after 39001 and before 401001. Their four-digit size makes them
	 * smaller than every value of the 40x001 series that follows.
	 */
	public static final int RESPONSE_CODE_4001 = 4001;
	public static final int RESPONSE_CODE_4002 = 4002;
	public static final int RESPONSE_CODE_4003 = 4003;
	public static final int RESPONSE_CODE_4004 = 4004;
	public static final int RESPONSE_CODE_401001 = 401001;
	public static final int RESPONSE_CODE_402001 = 402001;
	public static final int RESPONSE_CODE_402002 = 402002;
	public static final int RESPONSE_CODE_402003 = 402003;
	public static final int RESPONSE_CODE_403001 = 403001;
	public static final int RESPONSE_CODE_403002 = 403002;
	public static final int RESPONSE_CODE_403003 = 403003;
	public static final int RESPONSE_CODE_403004 = 403004;
	public static final int RESPONSE_CODE_403005 = 403005;
	public static final int RESPONSE_CODE_404001 = 404001;
	public static final int RESPONSE_CODE_404002 = 404002;
	public static final int RESPONSE_CODE_404003 = 404003;
	public static final int RESPONSE_CODE_405001 = 405001;
	public static final int RESPONSE_CODE_406001 = 406001;
	public static final int RESPONSE_CODE_406002 = 406002;
	public static final int RESPONSE_CODE_407001 = 407001;
	public static final int RESPONSE_CODE_407002 = 407002;
	public static final int RESPONSE_CODE_407003 = 407003;
	public static final int RESPONSE_CODE_408001 = 408001;
	/**
	 * The prefixes after 408 are 411, 412 and 413, then 421, 422, 431, 432, 451, 461 and 462. A
	 * check that a code falls inside this series must list each prefix rather than test one range.
	 */
	public static final int RESPONSE_CODE_411001 = 411001;
	public static final int RESPONSE_CODE_411002 = 411002;
	public static final int RESPONSE_CODE_411003 = 411003;
	public static final int RESPONSE_CODE_411004 = 411004;
	public static final int RESPONSE_CODE_411005 = 411005;
	public static final int RESPONSE_CODE_411006 = 411006;
	public static final int RESPONSE_CODE_411007 = 411007;
	public static final int RESPONSE_CODE_412001 = 412001;
	public static final int RESPONSE_CODE_413001 = 413001;
	public static final int RESPONSE_CODE_413002 = 413002;
	public static final int RESPONSE_CODE_413003 = 413003;
	public static final int RESPONSE_CODE_421001 = 421001;
	public static final int RESPONSE_CODE_422001 = 422001;
	public static final int RESPONSE_CODE_422002 = 422002;
	public static final int RESPONSE_CODE_431001 = 431001;
	public static final int RESPONSE_CODE_431002 = 431002;
	public static final int RESPONSE_CODE_431003 = 431003;
	public static final int RESPONSE_CODE_432001 = 432001;
	public static final int RESPONSE_CODE_432002 = 432002;
	public static final int RESPONSE_CODE_432003 = 432003;
	public static final int RESPONSE_CODE_451001 = 451001;
	public static final int RESPONSE_CODE_451002 = 451002;
	public static final int RESPONSE_CODE_451003 = 451003;
	public static final int RESPONSE_CODE_451004 = 451004;
	public static final int RESPONSE_CODE_451005 = 451005;
	public static final int RESPONSE_CODE_451006 = 451006;
	public static final int RESPONSE_CODE_461001 = 461001;
	public static final int RESPONSE_CODE_462001 = 462001;
	public static final int RESPONSE_CODE_462002 = 462002;
	/**
	 * The four-digit run with leading 5 has 5001 to 5004 and then 5007, so 5005 and 5006 carry no
	 * name.
	 */
	public static final int RESPONSE_CODE_5001 = 5001;
	public static final int RESPONSE_CODE_5002 = 5002;
	public static final int RESPONSE_CODE_5003 = 5003;
	public static final int RESPONSE_CODE_5004 = 5004;
	public static final int RESPONSE_CODE_5007 = 5007;
	public static final int RESPONSE_CODE_501001 = 501001;
	public static final int RESPONSE_CODE_501002 = 501002;
	public static final int RESPONSE_CODE_502001 = 502001;
	public static final int RESPONSE_CODE_502002 = 502002;
	public static final int RESPONSE_CODE_503001 = 503001;
	public static final int RESPONSE_CODE_503002 = 503002;
	public static final int RESPONSE_CODE_503003 = 503003;
	/**
	 * The six-digit values with leading 5 use the prefixes 501, 502, 503 and then 510, 511 and
	 * 512, with no prefix from 504 to 509.
	 */
	public static final int RESPONSE_CODE_510001 = 510001;
	public static final int RESPONSE_CODE_510002 = 510002;
	public static final int RESPONSE_CODE_511001 = 511001;
	public static final int RESPONSE_CODE_511002 = 511002;
	public static final int RESPONSE_CODE_512001 = 512001;
	public static final int RESPONSE_CODE_512002 = 512002;
	public static final int RESPONSE_CODE_512003 = 512003;
	public static final int RESPONSE_CODE_512004 = 512004;
	public static final int RESPONSE_CODE_52001 = 52001;
	public static final int RESPONSE_CODE_52002 = 52002;
	public static final int RESPONSE_CODE_52003 = 52003;
	public static final int RESPONSE_CODE_52004 = 52004;
	public static final int RESPONSE_CODE_53001 = 53001;
	public static final int RESPONSE_CODE_53002 = 53002;
	public static final int RESPONSE_CODE_55001 = 55001;
	public static final int RESPONSE_CODE_56001 = 56001;
	public static final int RESPONSE_CODE_56002 = 56002;
	public static final int RESPONSE_CODE_56003 = 56003;
	public static final int RESPONSE_CODE_56004 = 56004;
	public static final int RESPONSE_CODE_56005 = 56005;
	public static final int RESPONSE_CODE_57001 = 57001;
	public static final int RESPONSE_CODE_57002 = 57002;
	public static final int RESPONSE_CODE_57003 = 57003;
	public static final int RESPONSE_CODE_57004 = 57004;
	public static final int RESPONSE_CODE_57005 = 57005;
	public static final int RESPONSE_CODE_58001 = 58001;
	public static final int RESPONSE_CODE_58002 = 58002;
	public static final int RESPONSE_CODE_58003 = 58003;
	public static final int RESPONSE_CODE_58004 = 58004;
	public static final int RESPONSE_CODE_58005 = 58005;
	public static final int RESPONSE_CODE_58006 = 58006;
	public static final int RESPONSE_CODE_58007 = 58007;
	public static final int RESPONSE_CODE_59001 = 59001;
	public static final int RESPONSE_CODE_59002 = 59002;
	public static final int RESPONSE_CODE_59003 = 59003;
	public static final int RESPONSE_CODE_59004 = 59004;
	public static final int RESPONSE_CODE_59005 = 59005;
	public static final int RESPONSE_CODE_59006 = 59006;
	public static final int RESPONSE_CODE_59007 = 59007;
	/**
	 * 6001 and 6002 are declared ahead of 60001. By contrast, 2001 and 3001 follow 20001 and
	 * 30001, so declaration position carries no rule at all.
	 */
	public static final int RESPONSE_CODE_6001 = 6001;
	public static final int RESPONSE_CODE_6002 = 6002;
	public static final int RESPONSE_CODE_60001 = 60001;
	public static final int RESPONSE_CODE_60002 = 60002;
	public static final int RESPONSE_CODE_60003 = 60003;
	public static final int RESPONSE_CODE_60004 = 60004;
	public static final int RESPONSE_CODE_60005 = 60005;
	public static final int RESPONSE_CODE_60006 = 60006;
	/**
	 * The prefixes 601 to 610 each have two values (001 and 002), except 603, which has four:
	 * 603001 to 603004.
	 */
	public static final int RESPONSE_CODE_601001 = 601001;
	public static final int RESPONSE_CODE_601002 = 601002;
	public static final int RESPONSE_CODE_602001 = 602001;
	public static final int RESPONSE_CODE_602002 = 602002;
	public static final int RESPONSE_CODE_603001 = 603001;
	public static final int RESPONSE_CODE_603002 = 603002;
	public static final int RESPONSE_CODE_603003 = 603003;
	public static final int RESPONSE_CODE_603004 = 603004;
	public static final int RESPONSE_CODE_604001 = 604001;
	public static final int RESPONSE_CODE_604002 = 604002;
	public static final int RESPONSE_CODE_605001 = 605001;
	public static final int RESPONSE_CODE_605002 = 605002;
	public static final int RESPONSE_CODE_606001 = 606001;
	public static final int RESPONSE_CODE_606002 = 606002;
	public static final int RESPONSE_CODE_607001 = 607001;
	public static final int RESPONSE_CODE_607002 = 607002;
	public static final int RESPONSE_CODE_608001 = 608001;
	public static final int RESPONSE_CODE_608002 = 608002;
	public static final int RESPONSE_CODE_609001 = 609001;
	public static final int RESPONSE_CODE_609002 = 609002;
	public static final int RESPONSE_CODE_610001 = 610001;
	public static final int RESPONSE_CODE_610002 = 610002;
	public static final int RESPONSE_CODE_61001 = 61001;
	public static final int RESPONSE_CODE_61002 = 61002;
	public static final int RESPONSE_CODE_61003 = 61003;
	public static final int RESPONSE_CODE_61004 = 61004;
	public static final int RESPONSE_CODE_61005 = 61005;
	public static final int RESPONSE_CODE_61006 = 61006;
	public static final int RESPONSE_CODE_61007 = 61007;
	public static final int RESPONSE_CODE_62001 = 62001;
	public static final int RESPONSE_CODE_62002 = 62002;
	public static final int RESPONSE_CODE_62003 = 62003;
	public static final int RESPONSE_CODE_62004 = 62004;
	public static final int RESPONSE_CODE_62005 = 62005;
	/**
	 * 621001 and 622001 are single-value prefixes, declared between 62005 and 63001.
	 */
	public static final int RESPONSE_CODE_621001 = 621001;
	public static final int RESPONSE_CODE_622001 = 622001;
	public static final int RESPONSE_CODE_63001 = 63001;
	public static final int RESPONSE_CODE_63002 = 63002;
	public static final int RESPONSE_CODE_63003 = 63003;
	public static final int RESPONSE_CODE_7001 = 7001;
	public static final int RESPONSE_CODE_7002 = 7002;
	public static final int RESPONSE_CODE_7003 = 7003;
	/**
	 * 701001 and 702001 are the only values with a leading 7 and six digits. 702001 is the largest
	 * value in the class, far below the int limit of 2147483647, so storing or comparing any of
	 * these codes cannot overflow.
	 */
	public static final int RESPONSE_CODE_701001 = 701001;
	public static final int RESPONSE_CODE_702001 = 702001;
	public static final int RESPONSE_CODE_8001 = 8001;
	public static final int RESPONSE_CODE_8002 = 8002;
	public static final int RESPONSE_CODE_8003 = 8003;
	/**
	 * 90001 and 90002 are declared before 9001 to 9003. An exact-value search is still the
	 * reliable way to find whether a code already exists.
	 */
	public static final int RESPONSE_CODE_90001 = 90001;
	public static final int RESPONSE_CODE_90002 = 90002;
	public static final int RESPONSE_CODE_9001 = 9001;
	public static final int RESPONSE_CODE_9002 = 9002;
	public static final int RESPONSE_CODE_9003 = 9003;
	public static final int RESPONSE_CODE_91001 = 91001;
	public static final int RESPONSE_CODE_91002 = 91002;
	public static final int RESPONSE_CODE_91003 = 91003;
	public static final int RESPONSE_CODE_91004 = 91004;
	public static final int RESPONSE_CODE_91005 = 91005;
	public static final int RESPONSE_CODE_91006 = 91006;
	/**
	 * Leading digits jump from 91 to 97, 98 and 99, so no five-digit value from 92001 to 96999 is
	 * named.
	 */
	public static final int RESPONSE_CODE_97001 = 97001;
	public static final int RESPONSE_CODE_97002 = 97002;
	public static final int RESPONSE_CODE_98001 = 98001;
	public static final int RESPONSE_CODE_98002 = 98002;
	public static final int RESPONSE_CODE_98003 = 98003;
	public static final int RESPONSE_CODE_99001 = 99001;
	/**
	 * 99002 is the last declaration. Because each field is a compile-time constant, changing any
	 * literal here takes effect in another class only after that class is recompiled. Until then,
	 * it keeps comparing against the old copied value.
	 */
	public static final int RESPONSE_CODE_99002 = 99002;

}
