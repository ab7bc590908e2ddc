/*
 * Holds the arithmetic and expression logic as static methods, plus three static fields that init
 * fills and ping reports, so init should run before ping. The arithmetic works on unboxed int
 * values. Division, remainder and overflowing powers are rethrown as a plain Exception whose
 * message is a prefix followed by the cause's text. toFpp checks and normalizes an infix
 * expression of unsigned integers, operators and parentheses, and converts it to tagged postfix
 * with an operator stack. It then replays that postfix to list the two-operand calls that evaluate
 * it.
 */
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;

public class Bib {
    private static String tip = null;
    private static String pathServ = null;
    private static int port = 0;
    public static void init(String tip,String pathServ,int port){
        Bib.tip=tip; Bib.pathServ=pathServ; Bib.port=port;
    } 
    // --- ping -----------------------------------------------------------
    public static String ping() throws Exception{
        InetAddress host = InetAddress.getLocalHost();
        return "Java "+tip+" "+pathServ+": "+host.getHostName()+" ("+host.getHostAddress()+": "+port+"), "+new Date();
    }
    // --- + - * / % ^ ---------------------------------------------------
    public static Integer add(Integer a, Integer b) {
        // A null argument throws NullPointerException on unboxing, and a sum outside the int range
        // wraps around silently; subtract and multiply behave the same way.
        return a + b;
    }
    public static Integer subtract(Integer a, Integer b) {
        return a - b;
    }
    public static Integer multiply(Integer a, Integer b) {
        return a * b;
    }
    public static Integer divide(Integer a, Integer b) throws Exception{
       	try {
            // Division truncates toward zero, so -7/2 gives -3; a zero divisor throws
            // ArithmeticException, which is caught below.
            return a / b;
		} catch (Exception e) {
                throw new Exception("divide: Impartire la zero"+e);				
		}
    }
     public static Integer mod(Integer a, Integer b) throws Exception{
       	try {
            return a % b;
		} catch (Exception e) {
                throw new Exception("mod: Impartire la zero"+e);				
		}
    }
    /**
     * Raises a to the power b by square-and-multiply over the bits of b, lowest first. For 3^5, b
     * is 101 in binary: the first bit gives p=3 and baza=9, the zero bit only squares baza to 81,
     * and the last bit gives p=243. An exponent of 0 or below skips the loop and returns 1.
     */
    public static Integer intPow(Integer a, Integer b) throws Exception{
    	int i;
		int p;
    	try {
			p=1;
			i=b;
			int baza= i>0 ? a : 1;
			while(i>0){
				if((i&1)!=0) p=Math.multiplyExact(p,baza); // ArithmeticException la depasire
				// Without this guard, intPow(65536,1) would square 65536 past the int range and
				// throw, even though the result fits.
				if(i>1) baza=Math.multiplyExact(baza,baza); // patratul se foloseste doar daca mai sunt biti
				i >>=1;
			}
                return p;
		} catch (Exception e) {
                throw new Exception("intPow: Depasire"+e);				
		}
    }
    // --- toFpp ----------------------------------------------------------
    public static String toFpp(String infix){
            // Every outcome is a string. On success it holds the call lines, the final result, the
            // postfix and the trimmed input, each on its own line; on failure it holds the trimmed
            // input and an ERROR line. For example, "2+3*4" yields 0="3"*"4", 0="2"+0, 0,
            // #2|#3|#4|*+ and 2+3*4.
            infix=infix.trim(); // elimina spatii inainte primului caracter si dupa ultimul caracter
            int i,p;
            char c;
            int varf=-1;
            String postfix="";
            String eval="";
            String apeluri="";
            String operatori="+-*/%^";
            String priority="112223";
            String albe=" \t\n\r"; // spatii albe
            String alfabet="0123456789"+operatori+albe+"()";
            ArrayList<Character> stiva=new ArrayList<Character>();
            ArrayList<String> operanzi=new ArrayList<String>();
            StringBuffer sb = new StringBuffer(infix);
            // elimin caracterele albe, verific caracterele interzise, prelucrez parantezele
            for(i=sb.length()-1;i>=0;i--){
                c=sb.charAt(i);
                if(alfabet.indexOf(c)==-1) return infix+"\nERROR caracter interzis!\n";
                if(albe.indexOf(c)>=0) sb.deleteCharAt(i);
                // Because the scan runs right to left, blanks after i are already deleted, so u is
                // the next non-blank character. Thus "( +2)" becomes "(2)" and "2*( -3)" becomes
                // "2*(0-3)", which turns the sign into a binary operator.
                char u=' ';
                if(i<sb.length()-1) u=sb.charAt(i+1);
                if(c=='('){
                    if(u=='+') sb.deleteCharAt(i+1);
                    else if(u=='-') sb.insert(i+1,'0');
                }
            }
            // prelucrez operatori initial
            if(sb.length()>0){
                if(sb.charAt(0)=='+') sb.deleteCharAt(0);
                else if(sb.charAt(0)=='-') sb.insert(0,'0');
            }
            while(sb.length()>0){
                c=sb.charAt(0);
                i=operatori.indexOf(c); // i primeste indexul operatorului
                if(Character.isDigit(c)){
                    // identific numar
                    for(i=0;i<sb.length() && Character.isDigit(sb.charAt(i));i++);
                    postfix+="#"+sb.substring(0,i)+"|";
                    eval+="#";
                    // Leaves the last digit at position 0, so the deleteCharAt at the end of the
                    // loop removes it, just as it removes the single character handled by the
                    // other branches.
                    sb.delete(0,i-1);
                }else if(i!=-1){
                    // identific operator
                    while(varf>=0){
                        p=operatori.indexOf(stiva.get(varf)); // p primeste indexul operatorului din varful stivei
                        // Stacked operators of equal or higher priority are emitted first, so
                        // equal priorities group left to right, ^ included: 2^3^2 gives
                        // #2|#3|^#2|^. A "(" has no operator index and stops the popping.
                        if(p<0 || priority.charAt(p)<priority.charAt(i)) break;
                        p=eval.length(); if(p<2) return infix+"\nERROR operatori fara operanzi\n";
                        postfix+=stiva.get(varf);
                        eval=eval.substring(0,p-1);
                        stiva.remove(varf); varf--;
                    }
                    stiva.add(c);varf++;
                }else if(c=='('){
                    stiva.add(c); varf++;
                }else if(c==')'){
                    while(true){
                        if(varf<0) return infix+"\nERROR paranteze incorecte!\n";
                        c=stiva.get(varf);
                        stiva.remove(varf); varf--;
                        if(c=='(') break; // daca c este '(' atunci am gasit partea stanga a parantezei
                        p=eval.length(); if(p<2) return infix+"\nERROR operatori fara operanzi\n";
                        postfix+=c;
                        eval=eval.substring(0,p-1);
                    }
                }
                sb.deleteCharAt(0);
            }
            while(varf>=0){
                if(stiva.get(varf)=='(') return infix+"\nERROR paranteze incorecte!\n";
                p=eval.length(); if(p<2) return infix+"\nERROR operatori fara operanzi\n";
                eval=eval.substring(0,p-1);
                postfix+=stiva.get(varf);
                stiva.remove(varf); varf--;
            }
             // Anything other than one remaining operand means numbers were left without
             // operators, as in "2(3)".
             if(eval.length()!=1) return infix+"\nERROR prea multi operanzi\n";
            // sintetizez apeluri
            sb=new StringBuffer(postfix);
            p=0;
            while(sb.length()>0){
                c=sb.charAt(0);
                if(c=='#'){
                    i=sb.indexOf("|");
                    operanzi.add("\""+sb.substring(1,i)+"\"");
                    sb.delete(0,i+1);
                }else{ // operator
                    sb.deleteCharAt(0);
                    varf=operanzi.size()-1;
                    String d=operanzi.get(varf);
                    String s1=operanzi.get(varf-1);
                    String r;
                    // A fresh number is taken only when both operands are literals. Otherwise an
                    // existing result name is reused: the right one when the left is a literal,
                    // else the left one. For (1+2)*(3+4) this gives 0="1"+"2", 1="3"+"4", 0=0*1.
                    if(s1.charAt(0)=='"'&&d.charAt(0)=='"'){ // numar op numar => 1: numar
                       r=""+(p++);
                    }else if(s1.charAt(0)=='"'){ // numar op rez => 2: rez
                       r=d;
                    }else{ // rez op numar => 3: rez
                       r=s1;
                    }
                    operanzi.set(varf-1,r);
                    operanzi.remove(varf);
                    apeluri+=r+"="+s1+c+d+"\n";
                }
            }
            apeluri+=operanzi.get(0)+"\n";
            return apeluri+postfix+"\n"+infix;
    }
}
