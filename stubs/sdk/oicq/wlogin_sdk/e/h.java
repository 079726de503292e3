/* Stand-in for a class of Tencent's wtlogin SDK that ships with MSDK (sign-in service); only its no-arg constructor is used. */
package oicq.wlogin_sdk.e;

public class h {}
