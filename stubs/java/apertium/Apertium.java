package apertium;

import com.google.common.base.Optional;
import com.google.mlkit.common.MlKitException;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfile;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in helper, not part of the app: runs Debian's Apertium, which translates for the ML Kit
 * stand-in and for the translate endpoint stand-in. Apertium names its language pairs ("modes")
 * with ISO 639-3 codes, such as eng-spa; the app uses two-letter codes.
 */
public final class Apertium {
    /**
     * Runs model downloads and translations off the main thread.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private Apertium() {
    }

    /**
     * Whether Apertium translates between the language and English, one way or the other.
     */
    public static boolean hasLanguage(String language) throws IOException, InterruptedException {
        String code = iso3(language);
        List<String> modes = modes();
        return code.equals("eng") || modes.contains(code + "-eng") || modes.contains("eng-" + code);
    }

    /**
     * Fails with MlKitException for a pair that Apertium lacks.
     */
    public static String translate(String source, String target, String text) throws Exception {
        String mode = iso3(source) + "-" + iso3(target);
        if (!modes().contains(mode)) {
            throw new MlKitException("Apertium has no " + mode + " translation");
        }
        return run(text, "apertium", "-u", mode);
    }

    /**
     * The two-letter code of the text's language, among the languages that Apertium translates
     * from; fails with MlKitException when none fits.
     */
    public static String detect(String text) throws IOException, InterruptedException, MlKitException {
        List<String> sources = new ArrayList<>();
        for (String mode : modes()) {
            sources.add(mode.split("-")[0]);
        }
        List<LanguageProfile> profiles = new ArrayList<>();
        for (LanguageProfile profile : new LanguageProfileReader().readAllBuiltIn()) {
            if (sources.contains(iso3(profile.getLocale().getLanguage()))) {
                profiles.add(profile);
            }
        }
        Optional<LdLocale> language = LanguageDetectorBuilder.create(NgramExtractors.standard()).withProfiles(profiles).build()
                .detect(CommonTextObjectFactories.forDetectingShortCleanText().forText(text));
        if (!language.isPresent()) {
            throw new MlKitException("The language of the text is not known");
        }
        return language.get().getLanguage();
    }

    private static List<String> modes() throws IOException, InterruptedException {
        return Arrays.asList(run("", "apertium", "-l").split("\\s+"));
    }

    private static String run(String input, String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream stdin = process.getOutputStream()) {
            stdin.write(input.getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (process.waitFor() != 0) {
            throw new IOException(String.join(" ", command) + " failed");
        }
        return output;
    }

    private static String iso3(String code) {
        try {
            return new Locale(code).getISO3Language();
        } catch (MissingResourceException e) {
            return code;
        }
    }
}
